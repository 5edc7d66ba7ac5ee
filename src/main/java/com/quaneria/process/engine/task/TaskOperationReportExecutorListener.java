package com.quaneria.process.engine.task;

import com.quaneria.common.server.interfaces.e;

/**
 * Declares TaskOperationReportExecutorListener, a package-private class implementing the server
 * interface e.
 */
class TaskOperationReportExecutorListener implements e {
}
