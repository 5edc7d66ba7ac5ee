package com.quaneria.process.engine.task;

/**
 * Declares the public class c in the engine task package.
 */
public class c {

}
