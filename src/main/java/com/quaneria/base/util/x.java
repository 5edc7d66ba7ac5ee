/*
 * Reads one serialized object from a stream with Drools' object input stream, resolving classes
 * through the given loader.
 */
package com.quaneria.base.util;

import java.io.InputStream;

import org.drools.core.common.DroolsObjectInputStream;

public class x {
    public static Object getDeserialized(ClassLoader loader, InputStream stream) throws Exception {
        return new DroolsObjectInputStream(stream, loader).readObject();
    }
}
