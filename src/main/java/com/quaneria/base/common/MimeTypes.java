/*
 * A shared singleton that looks up a MIME type for a file name through the JDK file name map, and
 * falls back to application/octet-stream when none is known.
 */
package com.quaneria.base.common;

import java.net.URLConnection;

public class MimeTypes {
    private static final MimeTypes instance = new MimeTypes();

    public static MimeTypes getInstance() {
        return instance;
    }

    public String a(String fileName) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return type == null ? "application/octet-stream" : type;
    }
}
