package com.quaneria.process.engine.task;

import com.quaneria.reporting.IReportScriptParams;

/**
 * Declares ReportScriptParams, a package-private implementation of IReportScriptParams.
 */
class ReportScriptParams implements IReportScriptParams {
}
