package com.quaneria.process.model;

import java.io.Serializable;

/**
 * A process model as stored: its BPMN 2.0 XML.
 */
public class BpmnModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String xml;

    public BpmnModel(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }
}
