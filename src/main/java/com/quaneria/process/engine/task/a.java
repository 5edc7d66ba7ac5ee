package com.quaneria.process.engine.task;

import java.io.File;

/**
 * The content store: each stored content's bytes are a file named by its reference.
 */
public class a {
    private static final a store = new a();

    public static a a() {
        return store;
    }

    public File b(long reference) {
        return new File(System.getProperty("process.content.dir", "content"), Long.toString(reference));
    }
}
