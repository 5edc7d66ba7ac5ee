/*
 * An empty interface with no members.
 */
package com.quaneria.common.server.interfaces;

public interface e {
}
