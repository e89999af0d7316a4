package com.selrelio.ept.lite.mail;

import a.a.g;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class ByteArrayDataSource implements g {

    private byte[] data;
    private String contentType;
    final MailSender owner;

    public ByteArrayDataSource(MailSender owner, byte[] data, String contentType) {
        this.owner = owner;
        this.data = data;
        this.contentType = contentType;
    }

    @Override
    public final InputStream b() {
        // Each call returns a fresh stream over the same array, so the data can be read more than
        // once. The array is not copied.
        return new ByteArrayInputStream(data);
    }

    @Override
    public final String a() {
        return (contentType == null) ? "application/octet-stream" : contentType;
    }

    @Override
    public final String c() {
        return "ByteArrayDataSource";
    }

}
