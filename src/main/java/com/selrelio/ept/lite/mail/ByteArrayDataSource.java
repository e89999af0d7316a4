/*
 * Wraps a byte array and a content type as a read-only data source, so a mail body can be handed
 * to a DataHandler.
 */
package com.selrelio.ept.lite.mail;

import javax.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ByteArrayDataSource implements DataSource {

    private byte[] data;
    private String contentType;
    final MailSender owner;

    public ByteArrayDataSource(MailSender owner, byte[] data, String contentType) {
        this.owner = owner;
        this.data = data;
        this.contentType = contentType;
    }

    @Override
    public final InputStream getInputStream() {
        // Each call returns a fresh stream over the same array, so the content can be read more
        // than once.
        return new ByteArrayInputStream(data);
    }

    @Override
    public final String getContentType() {
        // A null content type falls back to the generic binary type.
        return (contentType == null) ? "application/octet-stream" : contentType;
    }

    @Override
    public final String getName() {
        return "ByteArrayDataSource";
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // Writing is refused, so the source stays read-only.
        throw new IOException("Not Supported");
    }

}
