/*
 * Thin Hibernate helpers: one overload loads an entity of a given type by numeric id, the other
 * closes a session if it is non-null.
 */
package com.quaneria.common.data.hibernate;

import org.hibernate.Session;

public class p {
    public static Object b(Session aSession, Class<?> type, long id) {
        return aSession.get(type, id);
    }

    public static void b(Session aSession) {
        if (aSession != null)
            aSession.close();
    }
}
