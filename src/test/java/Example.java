/*
 * A command-line driver with two modes. "mail" builds a ProcessScriptMail over a new Hibernate
 * session and uses the first address as sender, reply-to and return address. It adds
 * comma-separated recipients, the subject and the text, treats each further argument as stored
 * content (ref:N) or a local file, then prints the send result and the collected errors. Any other
 * first word deploys BPMN files as stored definitions and starts each resulting process once; the
 * tests reuse file and stored.
 */
import com.quaneria.base.common.file.IFile;
import com.quaneria.process.engine.controller.ProcessScriptUtilServer;
import com.quaneria.process.engine.jbpm.DatabaseProcessResource;
import com.quaneria.process.engine.jbpm.DatabaseProcessResource.ProcessDefinitionResource;
import com.quaneria.process.engine.jbpm.e;
import com.quaneria.process.engine.task.ProcessScriptMail;
import com.quaneria.process.model.BpmnModel;
import com.quaneria.process.objects.ProcessBinaryContent;
import com.quaneria.relax.server.b;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.drools.core.impl.InternalKnowledgeBase;
import org.drools.core.impl.KnowledgeBaseFactory;
import org.kie.api.definition.process.Process;
import org.kie.api.io.Resource;
import org.kie.internal.builder.KnowledgeBuilderFactory;

/**
 * mail FROM TO[,TO...] SUBJECT TEXT [ATTACHMENT...] (a file path, or ref:N for stored content N)
 * deploy BPMN_FILE...
 */
public class Example {
    /**
     * The order matches jBPM's ProcessInstance state constants 0 to 4, so getState() indexes it
     * directly, and 2 prints completed.
     */
    static final String[] STATES = { "pending", "active", "completed", "aborted", "suspended" };

    public static void main(String[] args) throws Exception {
        // args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException.
        if (args[0].equals("mail")) {
            ProcessScriptUtilServer server = new ProcessScriptUtilServer();
            ProcessScriptMail mail = new ProcessScriptMail(server, b.k());
            mail.setFrom(args[1]);
            mail.setReplyAddress(args[1]);
            mail.setReturnAddress(args[1]);
            mail.addTo(args[2].split(","));
            mail.setSubject(args[3]);
            mail.setText(args[4]);
            for (int i = 5; i < args.length; i++) {
                // "ref:42" passes reference 42 with no name or type, which the mail test shows are
                // filled from the stored record; a non-numeric suffix throws
                // NumberFormatException.
                if (args[i].startsWith("ref:"))
                    mail.addContent(new ProcessBinaryContent(Long.parseLong(args[i].substring(4)), null, null));
                else
                    mail.addFile(file(new File(args[i])));
            }
            // Prints true or false, then the errors that the server collected, such as ones
            // starting with "mail:" after a failed delivery.
            System.out.println(mail.send());
            System.out.println(server.getErrors());
        } else {
            deploy(args);
        }
        System.exit(0);
    }

    static IFile file(final File file) {
        // Each getInputStream call opens a new FileInputStream, so the caller must close every
        // stream it gets.
        return new IFile() {
            public String getName() {
                return file.getName();
            }

            public InputStream getInputStream() throws IOException {
                return new FileInputStream(file);
            }
        };
    }

    /**
     * Produces the stored form read by ProcessDefinitionResource: a Java-serialized BpmnModel
     * inside gzip.
     */
    static byte[] stored(String xml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes));
        out.writeObject(new BpmnModel(xml));
        // Closing also finishes the gzip trailer; reading the bytes before this would give a
        // truncated archive.
        out.close();
        return bytes.toByteArray();
    }

    /** Deploys the files as stored definitions 1, 2, ... and starts an instance of each. */
    static void deploy(String[] args) throws IOException {
        ArrayList<Resource> definitions = new ArrayList<Resource>();
        // Starts at 1 because args[0] is the mode word, so the first file becomes definition 1 and
        // process "1".
        for (int i = 1; i < args.length; i++) {
            String xml = new String(Files.readAllBytes(new File(args[i]).toPath()), "UTF-8");
            // true marks each as a release, which the resource test shows becomes preRelease
            // false.
            definitions.add(new ProcessDefinitionResource(stored(xml), i, true));
        }
        InternalKnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();
        // All definitions go in one container resource of type e.a, whose listResources hands the
        // builder each definition.
        KnowledgeBuilderFactory.newKnowledgeBuilder(kbase).add(new DatabaseProcessResource(definitions), e.a);
        for (Process process : kbase.getProcesses()) {
            // A new KieSession is made for each process; the test BPMN of start, flow and end
            // returns 2, printed as completed.
            int state = kbase.newKieSession().startProcess(process.getId()).getState();
            System.out.println(process.getId() + " " + process.getName() + ": " + STATES[state]);
        }
    }
}
