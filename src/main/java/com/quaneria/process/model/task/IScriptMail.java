/*
 * The contract a process script uses to compose and send one mail. Setters fill in the sender,
 * subject, text, content type, addresses and headers, the add methods queue recipients and
 * attachments and report whether they were accepted, and send delivers the result as a boolean
 * outcome.
 */
package com.quaneria.process.model.task;

import com.quaneria.base.common.file.IFile;
import com.quaneria.base.common.file.IFileAttachment;
import com.quaneria.process.objects.ProcessBinaryContent;

public interface IScriptMail {
    void setFrom(String name);

    void setSubject(String subj);

    void setContentType(String type);

    void setText(String text);

    void setReplyAddress(String nameAddress);

    void setReturnAddress(String nameAddress);

    void addHeader(String name, String value);

    boolean addTo(String address);

    boolean addTo(String[] address);

    boolean addCC(String address);

    boolean addCC(String[] address);

    boolean addBCC(String address);

    boolean addBCC(String[] address);

    IFileAttachment addFile(IFile file, String cid);

    IFileAttachment addFile(IFile file);

    IFileAttachment addContent(ProcessBinaryContent fileContent, String cid);

    IFileAttachment addContent(ProcessBinaryContent fileContent);

    boolean send();
}
