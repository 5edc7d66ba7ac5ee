package com.quaneria.process.objects;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A stored binary content: its name and type are kept here, its bytes in the content store.
 */
@Entity
public class ProcessBinaryContent {
    @Id
    private long reference;
    private String fileName;
    private String mimeType;

    protected ProcessBinaryContent() {
    }

    public ProcessBinaryContent(long reference, String fileName, String mimeType) {
        this.reference = reference;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public boolean checkReferenceEmpty() {
        return reference == 0;
    }

    public long getReference() {
        return reference;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
