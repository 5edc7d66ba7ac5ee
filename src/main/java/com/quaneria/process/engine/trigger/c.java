package com.quaneria.process.engine.trigger;

/**
 * Declares the public class c, implementing com.quaneria.bui.mq.b.
 */
public class c implements com.quaneria.bui.mq.b {

}
