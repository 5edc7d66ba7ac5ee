/*
 * Declares a memberless interface, so implementing classes need write no methods.
 */
package com.quaneria.process.model.task;

public interface a {
}
