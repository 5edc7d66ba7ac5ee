package com.quaneria.process.engine.controller;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * Collects the errors that a process script's helpers report, so that the script can read them.
 */
public class ProcessScriptUtilServer {
    private ArrayList<String> errors = new ArrayList<String>();

    public void addError(String message, String details) {
        errors.add(message);
        LoggerFactory.getLogger(getClass()).error("{}\n{}", message, details);
    }

    public List<String> getErrors() {
        return errors;
    }
}
