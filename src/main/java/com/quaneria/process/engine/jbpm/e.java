package com.quaneria.process.engine.jbpm;

import org.kie.api.io.ResourceType;

public class e {
    /** Process definitions stored in the database. */
    public static final ResourceType a = ResourceType.addResourceTypeToRegistry("DBPROCESS",
            "Database process definitions", "src/main/resources", "dbprocess");
}
