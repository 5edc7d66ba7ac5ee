package com.quaneria.process.engine.task;

import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Data source for an IFile attachment, built by ProcessScriptMail.addFile with its attachment
 * item.
 */
public class AttachmentDataSource implements DataSource {
}
