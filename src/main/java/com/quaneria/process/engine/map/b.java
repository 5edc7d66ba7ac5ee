/*
 * Maps a stored BpmnModel to a jBPM RuleFlowProcess. The one-argument a parses the model's XML
 * with the BPMN, extension and diagram semantic modules, takes the process it finds, renames it to
 * the id given at construction and tags it with a preRelease flag. The no-argument a returns that
 * process afterwards, and null before parsing.
 */
package com.quaneria.process.engine.map;

import com.quaneria.process.model.BpmnModel;

import java.io.StringReader;
import java.util.List;

import org.drools.core.xml.SemanticModules;
import org.hibernate.Session;
import org.jbpm.bpmn2.xml.BPMNDISemanticModule;
import org.jbpm.bpmn2.xml.BPMNExtensionsSemanticModule;
import org.jbpm.bpmn2.xml.BPMNSemanticModule;
import org.jbpm.compiler.xml.XmlProcessReader;
import org.jbpm.ruleflow.core.RuleFlowProcess;
import org.kie.api.definition.process.Process;

/**
 * Maps a stored BpmnModel to the process that the knowledge base runs.
 */
public class b {
    private Session session;
    private String id;
    private boolean isPreRelease;
    private RuleFlowProcess process;

    public b(Session aSession, String id, boolean isPreRelease) {
        session = aSession;
        this.id = id;
        this.isPreRelease = isPreRelease;
    }

    public void a(BpmnModel model) throws Exception {
        SemanticModules modules = new SemanticModules();
        modules.addSemanticModule(new BPMNSemanticModule());
        modules.addSemanticModule(new BPMNExtensionsSemanticModule());
        modules.addSemanticModule(new BPMNDISemanticModule());
        List<Process> processes = new XmlProcessReader(modules, getClass().getClassLoader())
                .read(new StringReader(model.getXml()));
        // XML without any process element fails here with the id in the message.
        if (processes == null || processes.isEmpty())
            throw new IllegalArgumentException("no process in model " + id);
        // Only the first process is kept; any further ones in the same XML are ignored.
        process = (RuleFlowProcess) processes.get(0);
        // The stored reference is the id, so that versions of one process stay apart.
        process.setId(id);
        // Stored under the metadata key preRelease, which the resource assembler test reads back.
        process.setMetaData("preRelease", isPreRelease);
    }

    public RuleFlowProcess a() {
        return process;
    }
}
