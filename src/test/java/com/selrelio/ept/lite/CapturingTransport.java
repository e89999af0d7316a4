package com.selrelio.ept.lite;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;

/** Test smtp transport (named in src/test/resources/META-INF/javamail.providers): keeps the last message sent. */
public class CapturingTransport extends Transport {
    static volatile Message lastMessage;

    public CapturingTransport(Session session, URLName urlname) {
        super(session, urlname);
    }

    @Override
    protected boolean protocolConnect(String host, int port, String user, String password) {
        return true;
    }

    @Override
    public void sendMessage(Message message, Address[] addresses) {
        lastMessage = message;
    }
}
