/*
 * An empty interface with no members.
 */
package com.quaneria.common.data.hibernate;

public interface q {
}
