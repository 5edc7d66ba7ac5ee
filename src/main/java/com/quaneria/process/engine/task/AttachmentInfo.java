/*
 * Holds one queued mail attachment: its DataSource, file name, MIME type and content id. a()
 * returns MimeType, but when ac.isEmpty holds for it, a() returns
 * MimeTypes.getInstance().a(FileName) instead.
 */
package com.quaneria.process.engine.task;

import com.quaneria.base.common.MimeTypes;
import com.quaneria.base.common.file.IFileAttachment;
import com.quaneria.base.string.ac;

import javax.activation.DataSource;

public class AttachmentInfo implements IFileAttachment {
    public DataSource DataSource;
    public String FileName;
    public String MimeType;
    public String Cid;

    public String a() {
        return ac.isEmpty(MimeType) ? MimeTypes.getInstance().a(FileName) : MimeType;
    }
}
