package com.quaneria.relax.server;

import com.quaneria.process.objects.ProcessBinaryContent;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class b {
    private static SessionFactory factory;

    /**
     * Opens a session on the database that hibernate.properties names. The caller closes it.
     */
    public static synchronized Session k() {
        if (factory == null)
            factory = new Configuration().addAnnotatedClass(ProcessBinaryContent.class)
                    .buildSessionFactory();
        return factory.openSession();
    }
}
