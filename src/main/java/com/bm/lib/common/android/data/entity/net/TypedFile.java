/*
 * Wraps a local file as an OkHttp request body so it can be uploaded, with its media type guessed
 * from the file name. The constructor fixes the file and type, and the fluent setters compressInfo
 * and callback attach optional settings before the body is sent. When OkHttp writes the body,
 * writeTo streams the file in fixed-size chunks and reports cumulative progress to the callback
 * after each chunk. The package-private accessors expose the file, callback and compression
 * settings within this package.
 */
package com.bm.lib.common.android.data.entity.net;

import com.bm.lib.common.android.common.file.FileIoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class TypedFile extends RequestBody {

    private MediaType            type;
    private ProgressCallback     callback;
    private File                 file;
    /**
     * Starts as CompressInfo.DEFAULT, and compressInfo(null) leaves it there, so this field is
     * never null.
     */
    private CompressInfo         mCompressInfo = CompressInfo.DEFAULT;


    public interface ProgressCallback {
        void onProgress(long progress,long total);
    }

    /**
     * Throws instead of returning a body without a media type: a null file, or a name whose
     * extension the platform's file-name map does not know, fails right away.
     */
    public TypedFile(File file) {
        if (file == null) {
            throw new RuntimeException("file == null");
        }

        String strType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        if (strType == null) {
            throw new RuntimeException("Unknown type file:"+file.getName());
        }

        type = MediaType.parse(strType);

        this.file = file;
    }

    /**
     * Returns this so that settings can be chained after the constructor.
     */
    public TypedFile compressInfo(CompressInfo compressInfo) {
        if (compressInfo != null) this.mCompressInfo = compressInfo;
        return this;
    }

    CompressInfo compressInfo(){
        return mCompressInfo;
    }

    File file(){
        return file;
    }
    ProgressCallback callback(){
        return callback;
    }
    public String fileName(){
        return file.getName();
    }
    public TypedFile callback(ProgressCallback callback) {
        this.callback = callback;
        return  this;
    }

    @Override
    public MediaType contentType() {
        return type;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Copies the file 1024 bytes at a time; for a 2500-byte file the callback sees (1024,
        // 2500), (2048, 2500) and then (2500, 2500).
        byte[] b = new byte[1024];

        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            long i = 0;
            int len = 0;
            while((len = stream.read(b)) != -1) {
                sink.write(b,0,len);
                i += len;
                if (callback != null) {
                    // The first argument is the running byte count, and the total is read again
                    // from the file on each chunk.
                    callback.onProgress(i,contentLength());
                }
            }

        } catch (Exception e) {
            // The error is logged and then rethrown, so the caller still sees the failure, and the
            // finally block closes the stream either way.
            e.printStackTrace();
            throw e;
        } finally {
            FileIoUtil.closeQuietly(stream);
        }
    }
}
