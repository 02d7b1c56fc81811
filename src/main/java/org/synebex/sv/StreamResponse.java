/*
 * Drains a streamed HTTP body into a byte array when constructed, closing the source even if a
 * read fails, then answers every getResult or getInputStream call with a new stream over those
 * bytes, so the body can be read any number of times.
 */
package org.synebex.sv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A streamed HTTP body, read completely when constructed; its result is a fresh stream over the bytes.
 */
public class StreamResponse extends HttpResult {
    private final byte[] data;

    public StreamResponse(InputStream in) throws IOException {
        super(null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        data = out.toByteArray();
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public Object getResult() {
        return getInputStream();
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }
}
