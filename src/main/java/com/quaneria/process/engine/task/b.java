package com.quaneria.process.engine.task;

/**
 * Declares the public class b, implementing the model's task interface a.
 */
public class b implements com.quaneria.process.model.task.a {
}
