/*
 * An empty type with no members, returned by the attach methods of IScriptMail.
 */
package com.quaneria.base.common.file;

public interface IFileAttachment {
}
