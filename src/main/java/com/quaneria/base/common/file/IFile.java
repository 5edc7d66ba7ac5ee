/*
 * A named file whose bytes are read through an input stream, which may throw IOException.
 */
package com.quaneria.base.common.file;

import java.io.IOException;
import java.io.InputStream;

public interface IFile {
    String getName();

    InputStream getInputStream() throws IOException;
}
