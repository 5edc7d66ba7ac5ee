/*
 * Adapts an IFile to a javax.activation DataSource for mail attachments. The constructor copies
 * the whole file into a byte array, so later reads never touch the file. The name is fixed when
 * the object is built, but the content type is fetched from the owning AttachmentInfo on every
 * call.
 */
package com.quaneria.process.engine.task;

import com.quaneria.base.common.file.IFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

import org.drools.core.util.IoUtils;

public class AttachmentDataSource implements DataSource {
    private String name;
    private AttachmentInfo item;
    private byte[] bytes;

    /**
     * The file is read here, so a file that can't be read fails addFile and is never queued.
     */
    public AttachmentDataSource(ProcessScriptMail mail, String name, AttachmentInfo item, IFile file)
            throws IOException {
        this.name = name;
        this.item = item;
        bytes = IoUtils.readBytesFromInputStream(file.getInputStream());
    }

    @Override
    public InputStream getInputStream() {
        // Each call wraps the same array in a new stream, so the content can be read any number of
        // times.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("read-only");
    }

    @Override
    public String getContentType() {
        // A MimeType set on the item after construction is still seen here.
        return item.a();
    }

    @Override
    public String getName() {
        return name;
    }
}
