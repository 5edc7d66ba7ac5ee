/*
 * Turns an exception into text: e keeps only the first line of its toString, and g captures the
 * whole printed stack trace.
 */
package com.quaneria.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class l {
    public static String e(Exception e) {
        return e.toString().split("\\R")[0];
    }

    public static String g(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
