/*
 * Declares an interface with no members, usable only as a marker type.
 */
package com.quaneria.reporting;

public interface IReportScriptParams {
}
