package com.quaneria.process.engine.task;

/**
 * Declares the package-private class ReportOperationExecutionHandler in the task package.
 */
class ReportOperationExecutionHandler {
}
