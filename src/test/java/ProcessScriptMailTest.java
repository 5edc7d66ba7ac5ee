/*
 * Exercises ProcessScriptMail against an in-process GreenMail SMTP server. Setup routes JavaMail
 * to that server through system properties, stores content record 5 (report.pdf, application/pdf)
 * with its bytes on disk, and creates the mail with a sender and one To address. The tests check
 * the delivered MIME structure, the refusal of bad addresses, the lookup of stored content, the am
 * switch and error reporting on a failed send.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.quaneria.base.acl.ApplicationConfiguration;
import com.quaneria.process.engine.controller.ProcessScriptUtilServer;
import com.quaneria.process.engine.task.AttachmentInfo;
import com.quaneria.process.engine.task.ProcessScriptMail;
import com.quaneria.process.objects.ProcessBinaryContent;
import com.quaneria.relax.server.b;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProcessScriptMailTest {
    /**
     * Listens on GreenMail's fixed test port, which setUp copies into mail.smtp.port.
     */
    GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
    /**
     * Collects the errors that the mail reports, so aFailedSendIsReportedToTheScript can read
     * them.
     */
    ProcessScriptUtilServer server = new ProcessScriptUtilServer();
    ProcessScriptMail mail;

    @Before
    public void setUp() throws Exception {
        // JavaMail takes host and port from system properties, so these send every mail to the
        // local GreenMail server.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        smtp.start();
        Session aSession = b.k();
        aSession.beginTransaction();
        // merge rather than save, so a repeated setUp with reference 5 updates the row instead of
        // hitting a duplicate key.
        aSession.merge(new ProcessBinaryContent(5, "report.pdf", "application/pdf"));
        aSession.getTransaction().commit();
        File stored = com.quaneria.process.engine.task.a.a().b(5);
        // The bytes for reference 5 go to the file returned above, after its missing parent
        // directories are created.
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "%PDF".getBytes());
        // The mail gets the same session that holds record 5.
        mail = new ProcessScriptMail(server, aSession);
        mail.setFrom("Sender <from@example.org>");
        mail.addTo("to@example.org");
    }

    @After
    public void tearDown() {
        smtp.stop();
        // am is static, so it is reset here to keep later tests from inheriting true.
        ApplicationConfiguration.am = false;
    }

    @Test
    public void sendsTheComposedMail() throws Exception {
        File text = new File("target/note.txt");
        Files.write(text.toPath(), "note".getBytes());
        // A non-ASCII subject checks that it survives the UTF-8 encoding.
        mail.setSubject("Grüße");
        mail.setText("<b>hi</b>");
        mail.setContentType("text/html; charset=UTF-8");
        mail.setReplyAddress("reply@example.org");
        mail.setReturnAddress("Bounce <bounce@example.org>");
        mail.addHeader("X-Priority", "1");
        mail.addCC("cc@example.org");
        mail.addBCC("bcc@example.org");
        // With cid "logo", this file becomes the inline part at index 1.
        mail.addFile(Example.file(text), "logo");
        mail.addFile(Example.file(text));
        // Null name and type, so report.pdf and application/pdf must come from the stored record.
        mail.addContent(new ProcessBinaryContent(5, null, null));
        assertTrue(mail.send());

        MimeMessage received = smtp.getReceivedMessages()[0];
        // GreenMail keeps one copy per recipient, and To, CC and BCC give three.
        assertEquals(3, smtp.getReceivedMessages().length);
        assertEquals("Sender <from@example.org>", received.getFrom()[0].toString());
        assertEquals("Grüße", received.getSubject());
        assertEquals("reply@example.org", received.getReplyTo()[0].toString());
        // The display name "Bounce" is dropped; only the bare envelope sender comes back as
        // Return-Path.
        assertEquals("<bounce@example.org>", received.getHeader("Return-Path")[0]);
        assertEquals("1", received.getHeader("X-Priority")[0]);
        assertEquals("to@example.org", received.getRecipients(RecipientType.TO)[0].toString());
        assertEquals("cc@example.org", received.getRecipients(RecipientType.CC)[0].toString());
        // BCC recipients receive the mail but are not written into its headers.
        assertNull(received.getRecipients(RecipientType.BCC));
        MimeMultipart parts = (MimeMultipart) received.getContent();
        // The text part comes first, then the inline logo, the plain file and the stored report.
        assertEquals(4, parts.getCount());
        assertEquals("<b>hi</b>", parts.getBodyPart(0).getContent());
        assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
        BodyPart inline = parts.getBodyPart(1);
        assertEquals("<logo>", inline.getHeader("Content-ID")[0]);
        assertEquals(BodyPart.INLINE, inline.getDisposition());
        assertEquals("note.txt", inline.getFileName());
        assertTrue(inline.isMimeType("text/plain"));
        // The file added without a cid carries no Content-ID.
        assertNull(parts.getBodyPart(2).getHeader("Content-ID"));
        assertEquals("report.pdf", parts.getBodyPart(3).getFileName());
        assertTrue(parts.getBodyPart(3).isMimeType("application/pdf"));
    }

    @Test
    public void addressesThatAreEmptyOrDoNotParseAreRefused() {
        assertFalse(mail.addTo(""));
        assertFalse(mail.addTo("not an address"));
        assertFalse(mail.addCC("a@b@c"));
        // Null, empty and unparsable single addresses all return false rather than throwing.
        assertFalse(mail.addBCC((String) null));
        assertFalse(mail.addTo((String[]) null));
        assertFalse(mail.addCC((String[]) null));
        assertFalse(mail.addBCC((String[]) null));
        // Empty and null entries are skipped without failing the array, and even {""} returns true
        // below; only a null array is refused.
        assertTrue(mail.addCC(new String[] { "", null, "cc@example.org" }));
        assertTrue(mail.addBCC(new String[] { "" }));
    }

    @Test
    public void contentIsQueuedOnlyWithAStoredFile() {
        // Reference 0 counts as empty, and reference 6 has neither record nor file, so neither is
        // queued.
        assertNull(mail.addContent(new ProcessBinaryContent(0, "x.txt", "text/plain")));
        assertNull(mail.addContent(new ProcessBinaryContent(6, "x.txt", "text/plain")));
        AttachmentInfo item = (AttachmentInfo) mail.addContent(new ProcessBinaryContent(5, "x.csv", "text/csv"));
        assertEquals("x.csv", item.FileName);
        // Name and type given on the content are kept rather than replaced by the stored
        // report.pdf record.
        assertEquals("text/csv", item.a());
    }

    @Test
    public void sendWithApplicationConfigurationAmSendsNothing() {
        // With am set, send still returns true although GreenMail receives nothing.
        ApplicationConfiguration.am = true;
        assertTrue(mail.send());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void aFailedSendIsReportedToTheScript() {
        // Stopping the server makes delivery fail, so send returns false and reports exactly one
        // error starting with "mail:".
        smtp.stop();
        assertFalse(mail.send());
        assertEquals(1, server.getErrors().size());
        assertTrue(server.getErrors().get(0).startsWith("mail:"));
    }
}
