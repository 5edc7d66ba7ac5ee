package com.quaneria.process.engine.task;

/**
 * Declares the public class TaskOperationReportExecutor, implementing
 * com.quaneria.process.model.task.a.
 */
public class TaskOperationReportExecutor implements com.quaneria.process.model.task.a {
}
