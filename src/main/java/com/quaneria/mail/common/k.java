/*
 * Builds one SMTP mail step by step. Sender, subject, reply-to, envelope sender, headers and
 * recipients are written straight onto a JavaMail SMTPMessage, while the text, its content type
 * and the attachment parts wait in fields until e() assembles them. Setters turn failures into
 * IllegalArgumentException, whereas the recipient and attachment methods throw MessagingException.
 */
package com.quaneria.mail.common;

import com.sun.mail.smtp.SMTPMessage;

import java.util.ArrayList;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mail message. The text and the parts are joined into one multipart by e(), text first.
 */
public class k {
    private SMTPMessage message;
    /**
     * c replaces this whole string, charset parameter included.
     */
    private String contentType = "text/plain; charset=UTF-8";
    /**
     * Empty by default, so e() emits a text part even when d is never called.
     */
    private String text = "";
    /**
     * Attachment parts are kept in the order they were added, and e() appends them after the text
     * part.
     */
    private ArrayList<MimeBodyPart> parts = new ArrayList<MimeBodyPart>();

    public k() {
        // The session takes its settings, such as mail.smtp.host and mail.smtp.port, from the JVM
        // system properties.
        message = new SMTPMessage(Session.getInstance(System.getProperties()));
    }

    public void a(String from) {
        try {
            message.setFrom(new InternetAddress(from));
        } catch (MessagingException e) {
            // The checked exception is rethrown unchecked, so callers of these setters need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public void b(String subject) {
        try {
            message.setSubject(subject, "UTF-8");
        } catch (MessagingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void c(String type) {
        contentType = type;
    }

    public void d(String aText) {
        text = aText;
    }

    public void i(String address) {
        try {
            // parse accepts a comma-separated list, so one string can give several reply-to
            // addresses, unlike the single address that a takes.
            message.setReplyTo(InternetAddress.parse(address));
        } catch (MessagingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void j(String address) {
        try {
            message.setEnvelopeFrom(new InternetAddress(address).getAddress());
        } catch (MessagingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Adds rather than replaces, so two calls with one name give two header lines.
     */
    public void a(String name, String value) {
        try {
            message.addHeader(name, value);
        } catch (MessagingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The true flag parses strictly, so malformed input throws AddressException instead of being
     * accepted loosely.
     */
    public void f(String address) throws MessagingException {
        message.addRecipient(RecipientType.TO, new InternetAddress(address, true));
    }

    public void g(String address) throws MessagingException {
        message.addRecipient(RecipientType.CC, new InternetAddress(address, true));
    }

    public void h(String address) throws MessagingException {
        message.addRecipient(RecipientType.BCC, new InternetAddress(address, true));
    }

    /**
     * The data is read from the source through the DataHandler when the message is written, not
     * here.
     */
    public void a(DataSource dataSource, String fileName, String mimeType) throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(dataSource));
        part.setFileName(fileName);
        part.setHeader("Content-Type", mimeType);
        parts.add(part);
    }

    public void a(DataSource dataSource, String fileName, String mimeType, String cid)
            throws MessagingException {
        a(dataSource, fileName, mimeType);
        // The three-argument overload has just appended its part, so the last element is the one
        // to mark inline.
        MimeBodyPart part = parts.get(parts.size() - 1);
        part.setDisposition(Part.INLINE);
        // Content-ID values are angle-bracketed, so cid "logo" becomes "<logo>", which HTML text
        // refers to as cid:logo.
        part.setContentID("<" + cid + ">");
    }

    public MimeMessage e() throws MessagingException {
        MimeMultipart content = new MimeMultipart();
        MimeBodyPart textPart = new MimeBodyPart();
        // A fresh multipart and text part are built on each call, so a repeated e() picks up later
        // changes without duplicating the text.
        textPart.setContent(text, contentType);
        content.addBodyPart(textPart);
        for (MimeBodyPart part : parts)
            content.addBodyPart(part);
        // This replaces any earlier content and returns the same message object that the setters
        // have been modifying.
        message.setContent(content);
        return message;
    }
}
