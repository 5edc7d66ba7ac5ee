/*
 * A single global static flag, readable and writable from anywhere in the JVM.
 */
package com.quaneria.base.acl;

public class ApplicationConfiguration {
    public static boolean am;
}
