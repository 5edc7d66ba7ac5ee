/*
 * Checks that stored definitions reach a knowledge base through DatabaseProcessResource. Each
 * definition is built with Example.stored, wrapped in one container of type e.a, and added by a
 * fresh knowledge builder to the knowledge base of the instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaneria.process.engine.jbpm.DatabaseProcessResource;
import com.quaneria.process.engine.jbpm.DatabaseProcessResource.ProcessDefinitionResource;
import com.quaneria.process.engine.jbpm.e;

import java.util.Arrays;
import java.util.Collections;

import org.drools.core.impl.InternalKnowledgeBase;
import org.drools.core.impl.KnowledgeBaseFactory;
import org.junit.Test;
import org.kie.api.io.Resource;
import org.kie.api.runtime.process.ProcessInstance;
import org.kie.internal.builder.KnowledgeBuilderFactory;

public class OrkestraDbResourceAssemblerTest {
    /**
     * The smallest runnable process, a start event, one flow and an end event, so a started
     * instance completes at once.
     */
    static final String BPMN = "<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL'>"
            + "<process id='p' name='P'><startEvent id='s'/><sequenceFlow id='f' sourceRef='s' targetRef='e'/>"
            + "<endEvent id='e'/></process></definitions>";

    /**
     * JUnit creates a new instance per test method, so each test starts with an empty knowledge
     * base.
     */
    InternalKnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();

    void deploy(Resource... definitions) {
        KnowledgeBuilderFactory.newKnowledgeBuilder(kbase)
                .add(new DatabaseProcessResource(Arrays.asList(definitions)), e.a);
    }

    @Test
    public void deploysStoredDefinitionsUnderTheirReferences() throws Exception {
        deploy(new ProcessDefinitionResource(Example.stored(BPMN), 1, true),
                new ProcessDefinitionResource(Example.stored(BPMN), 2, false));
        assertEquals(2, kbase.getProcesses().size());
        // Reference 1 was deployed as a release, so it reads preRelease false, while reference 2
        // reads true.
        assertEquals(false, kbase.getProcess("1").getMetaData().get("preRelease"));
        assertEquals(true, kbase.getProcess("2").getMetaData().get("preRelease"));
        assertEquals(ProcessInstance.STATE_COMPLETED, kbase.newKieSession().startProcess("1").getState());
    }

    @Test
    public void unreadableModelsAndEmptyContainersAddNothing() throws Exception {
        // XML with no process element, and an empty container, must both leave the knowledge base
        // empty without the test failing.
        deploy(new ProcessDefinitionResource(Example.stored("<a/>"), 3, true));
        deploy();
        assertTrue(kbase.getProcesses().isEmpty());
    }
}
