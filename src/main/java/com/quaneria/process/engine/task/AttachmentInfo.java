package com.quaneria.process.engine.task;

import com.quaneria.base.common.file.IFileAttachment;

/**
 * One queued attachment. ProcessScriptMail fills its fields and reads them back in send().
 */
public class AttachmentInfo implements IFileAttachment {
}
