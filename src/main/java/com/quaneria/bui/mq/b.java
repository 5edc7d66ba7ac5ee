/*
 * An empty interface with no members.
 */
package com.quaneria.bui.mq;

public interface b {
}
