/*
 * Closes an input stream quietly: it ignores null and swallows any IOException that close throws.
 */
package com.quaneria.base.util;

import java.io.IOException;
import java.io.InputStream;

public class n {
    public static void a(InputStream stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            // closing quietly
        }
    }
}
