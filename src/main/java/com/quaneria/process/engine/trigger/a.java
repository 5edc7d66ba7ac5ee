package com.quaneria.process.engine.trigger;

/**
 * Declares the public interface a in the engine trigger package.
 */
public interface a {
}
