package com.quaneria.process.engine.jbpm;

import java.util.Collection;

import org.drools.core.io.impl.ByteArrayResource;
import org.kie.api.io.Resource;

/**
 * The process definitions read from the database, added to a builder as one resource of type e.a.
 */
public class DatabaseProcessResource extends ByteArrayResource {
    private Collection<Resource> resources;

    public DatabaseProcessResource(Collection<Resource> resources) {
        super(new byte[1]);
        this.resources = resources;
        setResourceType(e.a);
    }

    @Override
    public Collection<Resource> listResources() {
        return resources;
    }

    /**
     * One stored definition: a gzip-compressed serialized BpmnModel.
     */
    public static class ProcessDefinitionResource extends ByteArrayResource {
        private long reference;
        private boolean release;

        public ProcessDefinitionResource(byte[] bytes, long reference, boolean release) {
            super(bytes);
            this.reference = reference;
            this.release = release;
            setResourceType(e.a);
        }

        public long getReference() {
            return reference;
        }

        public boolean isRelease() {
            return release;
        }
    }
}
