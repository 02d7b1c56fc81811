/*
 * OkHttp response body wrapper that reports download progress while the body is read. Type and
 * length come from the wrapped body. The source is wrapped once, so each read adds to a running
 * count and calls the listener.
 */
package com.bm.lib.common.android.data.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody body;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    private ProgressResponseBody(ResponseBody body) {
        this.body = body;
    }

    public static ProgressResponseBody wrap(ResponseBody body) {
        return new ProgressResponseBody(body);
    }

    public ProgressResponseBody setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so the running count carries across all reads of this body.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing; for example, a 1000-byte body read
                // as 600, then 400, then -1 reports 600, 1000, and 1000 with done true.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(body.contentLength(), totalRead, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
