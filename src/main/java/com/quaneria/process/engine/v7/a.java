package com.quaneria.process.engine.v7;

/**
 * Declares the public class a in the engine v7 package.
 */
public class a {

}
