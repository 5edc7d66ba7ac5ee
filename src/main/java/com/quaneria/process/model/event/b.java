/*
 * Declares an empty interface: implementing it adds no methods, only a type tag.
 */
package com.quaneria.process.model.event;

public interface b {
}
