/*
 * Builds and sends one mail for process scripts. Header, body and recipient calls go straight to
 * the k object held in mail. addFile and addContent only queue AttachmentInfo items. send passes
 * each queued item to mail, clears the queue and hands mail to h.a. Recipient and send methods
 * catch exceptions and return false, and send also logs its failure and reports it to the
 * ProcessScriptUtilServer.
 */
package com.quaneria.process.engine.task;

import com.quaneria.base.acl.ApplicationConfiguration;
import com.quaneria.base.common.MimeTypes;
import com.quaneria.base.common.file.IFile;
import com.quaneria.base.common.file.IFileAttachment;
import com.quaneria.base.string.ac;
import com.quaneria.base.util.l;
import com.quaneria.common.data.hibernate.p;
import com.quaneria.mail.common.k;
import com.quaneria.process.engine.controller.ProcessScriptUtilServer;
import com.quaneria.process.model.task.IScriptMail;
import com.quaneria.process.objects.ProcessBinaryContent;
import com.quaneria.relax.server.common.h;

import java.io.File;
import java.util.ArrayList;

import javax.activation.FileDataSource;

import org.hibernate.Session;
import org.slf4j.LoggerFactory;

import proguard.annotation.Keep;

@Keep
public class ProcessScriptMail implements IScriptMail {
    private k mail;
    /**
     * Attachments queued by addFile and addContent, kept in call order; send walks them in that
     * order.
     */
    private ArrayList<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
    /**
     * Used only by addContent, to look up the stored ProcessBinaryContent for the same reference.
     */
    private Session session;
    private ProcessScriptUtilServer utilServer;

    public ProcessScriptMail(ProcessScriptUtilServer server, Session aSession) {
        utilServer = server;
        session = aSession;
        mail = new k();
    }

    @Override
    public void setFrom(String name) {
        mail.a(name);
    }

    @Override
    public void setSubject(String subj) {
        mail.b(subj);
    }

    @Override
    public void setContentType(String type) {
        mail.c(type);
    }

    @Override
    public void setText(String text) {
        mail.d(text);
    }

    @Override
    public void setReplyAddress(String nameAddress) {
        mail.i(nameAddress);
    }

    @Override
    public void setReturnAddress(String nameAddress) {
        mail.j(nameAddress);
    }

    @Override
    public void addHeader(String name, String value) {
        // If either argument is null, the call does nothing and gives the caller no sign of it.
        if (name != null && value != null)
            mail.a(name, value);
    }

    @Override
    public boolean addTo(String address) {
        // An empty address returns false without calling mail.f. An exception from mail.f also
        // gives false and is not logged.
        if (ac.isEmpty(address))
            return false;
        try {
            mail.f(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean addTo(String[] address) {

        // A null array throws NullPointerException inside the try, so the call returns false.
        // Empty entries are skipped, and an array holding only empty entries still returns true.
        // If mail.f throws part-way, the earlier entries have already been passed on and the later
        // ones are not, yet the call returns false.
        try {
            for (int i = 0; i < address.length; i++) {
                if (!ac.isEmpty(address[i]))
                    mail.f(address[i]);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean addCC(String address) {
        if (ac.isEmpty(address))
            return false;
        try {
            mail.g(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean addCC(String[] address) {

        // Follows the same rules as addTo(String[]), but through mail.g.
        try {
            for (int i = 0; i < address.length; i++) {
                String addr = address[i];
                if (!ac.isEmpty(addr))
                    mail.g(addr);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean addBCC(String address) {
        if (ac.isEmpty(address))
            return false;
        try {
            mail.h(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean addBCC(String[] address) {

        // Follows the same rules as addTo(String[]), but through mail.h.
        try {
            for (int i = 0; i < address.length; i++) {
                String addr = address[i];
                if (!ac.isEmpty(addr))
                    mail.h(addr);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public IFileAttachment addFile(IFile file, String cid) {
        // A null file returns null. The item is created before its data source because
        // AttachmentDataSource keeps it to answer getContentType. MimeType is left unset, so
        // item.a() falls back to MimeTypes.getInstance().a(FileName).
        if (file != null) {
            try {
                AttachmentInfo item = new AttachmentInfo();
                item.DataSource = new AttachmentDataSource(this, file.getName(), item, file);
                item.FileName = file.getName();
                item.Cid = cid;
                attachments.add(item);
                return item;
            } catch (Exception e) {
                // A read failure in the AttachmentDataSource constructor lands here: it is logged
                // and null is returned before anything is queued.
                LoggerFactory.getLogger(getClass()).error("fileContents:", e);
            }
        }
        return null;
    }

    @Override
    public IFileAttachment addContent(ProcessBinaryContent fileContent, String cid) {
        // A null content, or one for which checkReferenceEmpty holds, gives null with no lookup.
        if (fileContent == null || fileContent.checkReferenceEmpty())
            return null;
        // This lookup runs outside the try, so an exception from p.b reaches the caller. The
        // stored copy may be null, and it only supplies the file name and MIME type where the
        // passed object lacks them.
        ProcessBinaryContent storedFileContent = (ProcessBinaryContent) p.b(session,
                ProcessBinaryContent.class, fileContent.getReference());
        String fileName = fileContent.getFileName();
        if (ac.isEmpty(fileName)) {
            if (storedFileContent != null)
                fileName = storedFileContent.getFileName();
        }
        // The name comes from the passed object first, then from the stored copy, and finally
        // falls back to the literal attachment.
        if (ac.isEmpty(fileName))
            fileName = "attachment";
        String type = fileContent.getMimeType();
        if (ac.isEmpty(type)) {
            if (storedFileContent != null)
                type = storedFileContent.getMimeType();
        }
        // derive the mime type from the file name when none is known
        if (ac.isEmpty(type))
            type = MimeTypes.getInstance().a(fileName);
        try {
            // The content store builds a file named by the reference under the process.content.dir
            // system property, or under content when that property is unset. For example,
            // reference 42 with no property gives content/42, relative to the working directory.
            File mailAttachment = com.quaneria.process.engine.task.a.a()
                    .b(fileContent.getReference());
            // If the file does not exist, null is returned and nothing is queued. Unlike addFile,
            // the bytes are not read here: FileDataSource opens the file only when its stream is
            // requested, so the file must still be there at send time.
            if (mailAttachment == null || !mailAttachment.exists())
                return null;
            AttachmentInfo item = new AttachmentInfo();
            item.DataSource = new FileDataSource(mailAttachment);
            item.FileName = fileName;
            item.MimeType = type;
            item.Cid = cid;
            attachments.add(item);

            return item;
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("fileContents:", e);
        }
        return null;
    }

    @Override
    public IFileAttachment addContent(ProcessBinaryContent fileContent) {
        // Passes a null content id, so send uses the three-argument mail.a for this item.
        return addContent(fileContent, null);
    }

    @Override
    public IFileAttachment addFile(IFile file) {
        return addFile(file, null);
    }

    @Override
    public boolean send() {
        // When ApplicationConfiguration.am is set, send reports success at once; queued
        // attachments stay queued and nothing reaches h.a.
        if (ApplicationConfiguration.am) {
            return true;
        }
        try {
            for (int i = 0; i < attachments.size(); i++) {
                AttachmentInfo item = attachments.get(i);
                // Items with a non-empty Cid go through the four-argument mail.a, which also
                // receives the content id. The type passed is item.a(), so a missing MimeType is
                // filled in at this point.
                if (!ac.isEmpty(item.Cid)) {
                    mail.a(item.DataSource, item.FileName, item.a(), item.Cid);
                } else {
                    mail.a(item.DataSource, item.FileName, item.a());
                }
            }
            // The queue is cleared before h.a, so if h.a throws, a later send does not pass these
            // items to mail.a again.
            attachments.clear();
            h.a(mail);
            return true;
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("sendMail:", e);
            // The failure is also handed to utilServer.addError with its first argument prefixed
            // by mail:, and the call returns false.
            utilServer.addError("mail:" + l.e(e), l.g(e));
            return false;
        }
    }
}
