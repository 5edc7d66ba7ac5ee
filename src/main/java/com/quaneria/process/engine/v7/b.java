/*
 * Keeps values written through set in a local HashMap and never writes them to the delegate. Reads
 * fall through to the delegate only for keys that are absent locally.
 */
package com.quaneria.process.engine.v7;

import java.util.HashMap;

import org.kie.api.runtime.Environment;

/**
 * An environment whose own entries come first, then those of the delegate.
 */
public class b implements Environment {
    private Environment delegate;
    private HashMap<String, Object> items = new HashMap<String, Object>();

    @Override
    public Object get(String identifier) {
        // containsKey decides, not a null check. After set("x", null), get("x") returns null even
        // if the delegate holds x. With no delegate, a missing key also gives null.
        if (items.containsKey(identifier) || delegate == null)
            return items.get(identifier);
        return delegate.get(identifier);
    }

    @Override
    public void set(String name, Object object) {
        items.put(name, object);
    }

    @Override
    public void setDelegate(Environment aDelegate) {
        delegate = aDelegate;
    }
}
