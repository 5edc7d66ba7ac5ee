/*
 * A null-safe emptiness check: true for null or a zero-length string, false for whitespace.
 */
package com.quaneria.base.string;

public class ac {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
