/*
 * Sends a composed mail by building its MimeMessage with e() and handing it to Transport.
 */
package com.quaneria.relax.server.common;

import com.quaneria.mail.common.k;

import javax.mail.MessagingException;
import javax.mail.Transport;

public class h {
    public static void a(k mail) throws MessagingException {
        Transport.send(mail.e());
    }
}
