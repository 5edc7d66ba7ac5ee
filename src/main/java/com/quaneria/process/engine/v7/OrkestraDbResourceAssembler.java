/*
 * Serves as the KIE assembler for resources of type e.a. A DatabaseProcessResource acts as a
 * container: each child that has a resource type is fed back into the KnowledgeBuilder. A
 * ProcessDefinitionResource carries a gzip-compressed serialized BpmnModel. That model is read and
 * mapped to a jBPM RuleFlowProcess by model2Description. On success, the result is added as a
 * package to the builder and as processes to the builder's knowledge base.
 */
package com.quaneria.process.engine.v7;

import com.quaneria.base.util.n;
import com.quaneria.base.util.x;
import com.quaneria.common.data.hibernate.p;
import com.quaneria.process.engine.jbpm.DatabaseProcessResource;
import com.quaneria.process.engine.jbpm.e;
import com.quaneria.process.model.BpmnModel;

import java.io.InputStream;
import java.util.Collection;
import java.util.zip.GZIPInputStream;

import org.drools.compiler.builder.impl.KnowledgeBuilderImpl;
import org.drools.core.definitions.impl.KnowledgePackageImpl;
import org.drools.core.impl.InternalKnowledgeBase;
import org.hibernate.Session;
import org.jbpm.ruleflow.core.RuleFlowProcess;
import org.kie.api.internal.assembler.KieAssemblerService;
import org.kie.api.io.Resource;
import org.kie.api.io.ResourceConfiguration;
import org.kie.api.io.ResourceType;
import org.kie.internal.builder.KnowledgeBuilder;
import org.slf4j.LoggerFactory;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class OrkestraDbResourceAssembler implements KieAssemblerService {
    @Override
    public ResourceType getResourceType() {
        return e.a;
    }

    @Override
    public void addResource(Object target, Resource resource, ResourceType type,
            ResourceConfiguration configuration) throws Exception {
        // Any other resource class is ignored without error.
        if (resource instanceof DatabaseProcessResource) {
            DatabaseProcessResource rs = (DatabaseProcessResource) resource;

            // This branch only needs target to be a KnowledgeBuilder. The other branch needs a
            // KnowledgeBuilderImpl and throws ClassCastException otherwise.
            KnowledgeBuilder builder = (KnowledgeBuilder) target;
            Collection<Resource> resources = rs.listResources();
            // A null or empty child list adds nothing.
            if (resources == null || resources.isEmpty()) {
                return;
            }
            for (Resource r : resources) {
                // Null children and children without a resource type are skipped. The rest keep
                // their own type and share the incoming configuration.
                if (r != null && r.getResourceType() != null) {
                    builder.add(r, r.getResourceType(), configuration);
                }
            }
        } else if (resource instanceof DatabaseProcessResource.ProcessDefinitionResource) {
            KnowledgeBuilderImpl builder = (KnowledgeBuilderImpl) target;

            DatabaseProcessResource.ProcessDefinitionResource rs = (DatabaseProcessResource.ProcessDefinitionResource) resource;
            // The stream is handed to n.a in the finally block, whether deserializing and mapping
            // succeed or throw.
            InputStream inputStream = rs.getInputStream();
            try {
                LoggerFactory.getLogger(getClass()).info("Building process deploy : {}",
                        rs.getReference());
                // The stream must be gzip data holding a serialized BpmnModel, read with
                // BpmnModel's class loader. Errors here are not caught and leave addResource as
                // exceptions, unlike mapping errors, which only return false.
                BpmnModel model = (BpmnModel) x.getDeserialized(BpmnModel.class.getClassLoader(),
                        new GZIPInputStream(inputStream));
                // Each definition gets its own package named com.quaneria.process.
                KnowledgePackageImpl pkg = new KnowledgePackageImpl("com.quaneria.process");
                // Resources that are not releases are mapped in pre-release mode.
                // If mapping fails, the error was already logged, no package is added and the
                // caller gets no exception.
                if (model2Description(resource, rs.getReference(), model, pkg, !rs.isRelease())) {
                    // The processes reach the builder through the package and are also added one
                    // by one to the builder's knowledge base.
                    builder.addPackage(pkg);

                    Collection<org.kie.api.definition.process.Process> processes = pkg.getProcesses();
                    if (processes != null && !processes.isEmpty()) {
                        InternalKnowledgeBase knowledgeBase = builder.getKnowledgeBase();
                        for (org.kie.api.definition.process.Process process : processes) {
                            knowledgeBase.addProcess(process);
                        }
                    }
                }
            } finally {
                n.a(inputStream);
            }
        }
    }

    /**
     * Returns false only when the mapper throws, and such errors are logged here. The reference is
     * passed to the mapper as text, so id 17 becomes "17", together with the pre-release flag.
     * Exceptions from obtaining or releasing the session still propagate.
     */
    private boolean model2Description(Resource resource, long id, BpmnModel model,
            KnowledgePackageImpl pkg, boolean isPreRelease) throws Exception {
        // The session comes from com.quaneria.relax.server.b.k() and is handed to p.b in the
        // finally block, whatever the mapping outcome.
        Session session = com.quaneria.relax.server.b.k();
        try {
            com.quaneria.process.engine.map.b mapper = new com.quaneria.process.engine.map.b(
                    session, Long.toString(id), isPreRelease);
            try {
                mapper.a(model);
                RuleFlowProcess process = mapper.a();
                // Ties the built process to the incoming resource before it joins the package.
                process.setResource(resource);
                pkg.addProcess(process);
            } catch (Exception ex) {
                LoggerFactory.getLogger(getClass()).error("model2Description", ex);
                return false;
            }
        } finally {
            p.b(session);
        }
        return true;
    }
}
