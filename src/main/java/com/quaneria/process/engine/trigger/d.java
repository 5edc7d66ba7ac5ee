package com.quaneria.process.engine.trigger;

/**
 * Declares the public class d, implementing com.quaneria.process.model.event.b.
 */
public class d implements com.quaneria.process.model.event.b {
}
