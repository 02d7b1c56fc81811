/*
 * A Builder collects the context, uid supplier and directory, and its three directory setters all
 * write one field, so the last call wins. upload measures every file first, resolves the uid
 * prefix, and then sends the files one after another over a shared OkHttpClient. Each request body
 * is a CountingBody that streams its file and adds to a byte counter shared by all parts. A URL
 * joins the result list only after a successful response, so the observable emits either every URL
 * or an error. All keys of one call share one timestamp and differ by the file's index.
 */
package com.lanbelor.bm.data.util;

import android.content.Context;
import android.net.Uri;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.presentation.callback.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import rx.Observable;
import rx.functions.Func0;

/**
 * Uploads local files to the Aliyun OSS bucket (AspectDefaults.SECONDARY_IMAGE_DOMAIN, set by
 * setOssUrl) with the OSS "PutObject" request: an HTTP PUT of the file body to
 * {oss}/{directory}/{uid}/{name}. Emits one list with the address of every uploaded file, in the
 * order given, as whole URLs (UrlType.ABSOLUTE).
 */
public class AliYunUploadHelper {

    public enum UrlType {
        ABSOLUTE
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Created lazily by client() under the class lock and shared by every helper instance.
     */
    private static OkHttpClient client;

    private final Context context;
    private final Func0<String> uidSupplier;
    private final String directory;

    private AliYunUploadHelper(Builder builder) {
        this.context = builder.context;
        this.uidSupplier = builder.uidSupplier;
        this.directory = builder.directory;
    }

    public static Builder builder(Context context, Func0<String> uidSupplier) {
        return new Builder(context, uidSupplier);
    }

    /**
     * Same as builder.
     */
    public static Builder create(Context context, Func0<String> uidSupplier) {
        return new Builder(context, uidSupplier);
    }

    /**
     * Same as upload.
     */
    public Observable<List<String>> uploadImages(List<String> files, UploadCallback callback) {
        return upload(files, callback);
    }

    /**
     * The upload starts on subscription, on the subscribing thread; any failed file fails the
     * whole upload. The callback hears the bytes sent over all files.
     */
    public Observable<List<String>> upload(List<String> files, UploadCallback callback) {
        // fromCallable runs the whole body again for each subscription, so subscribing twice
        // uploads everything twice under a new timestamp.
        return Observable.fromCallable(() -> {
            List<Part> parts = new ArrayList<>();
            long total = 0;
            for (String file : files) {
                Part part = new Part(file);
                total += Math.max(part.length, 0);
                parts.add(part);
            }
            // A null supplier, a null uid or an empty uid all fall back to "anonymous".
            String uid = uidSupplier == null ? null : uidSupplier.call();
            // Example: directory "img/" and uid "42" give "img/42"; a null directory gives just
            // "42".
            String prefix = join(directory, uid == null || uid.isEmpty() ? "anonymous" : uid);
            // A one-element array lets every CountingBody of this call add to the same running
            // count.
            long[] sent = {0};
            List<String> urls = new ArrayList<>();
            long stamp = System.currentTimeMillis();
            for (int i = 0; i < parts.size(); i++) {
                Part part = parts.get(i);
                // Example: the third file "a/b.png" gets the key prefix + "/" + stamp + "_2.png";
                // a file without an extension gets none.
                String key = join(prefix, stamp + "_" + i + part.extension());
                String url = join(AspectDefaults.SECONDARY_IMAGE_DOMAIN, key);
                Request request = new Request.Builder().url(url)
                        .put(new CountingBody(part, sent, total, callback)).build();
                // try-with-resources closes each response; a non-2xx code throws, so the remaining
                // files are not sent and no list is emitted.
                try (Response response = client().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("OSS upload failed: " + response.code() + " " + url);
                    }
                }
                urls.add(url);
            }
            return urls;
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A null or empty left returns right unchanged. Only one trailing slash on left is removed,
     * and right is not checked for a leading slash.
     */
    private static String join(String left, String right) {
        if (left == null || left.isEmpty()) {
            return right;
        }
        return (left.endsWith("/") ? left.substring(0, left.length() - 1) : left) + "/" + right;
    }

    /** A file to send: a path, a file:// or a content:// address. */
    private final class Part {
        final String path;
        final long length;

        Part(String path) {
            this.path = path;
            // Content addresses have no size known here. File.length() returns 0 for a missing
            // file, so a bad path passes this step and fails later in open().
            this.length = path.startsWith("content://") ? -1 : localFile().length();
        }

        File localFile() {
            return new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        }

        InputStream open() throws IOException {
            if (path.startsWith("content://")) {
                return context.getContentResolver().openInputStream(Uri.parse(path));
            }
            return new java.io.FileInputStream(localFile());
        }

        String extension() {
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            // The dot must come after the last slash and must not be the last character: "x.jpg"
            // gives ".jpg", while "/a.b/c" and "name." give "".
            return dot > slash && dot < path.length() - 1 ? path.substring(dot) : "";
        }
    }

    private static final class CountingBody extends RequestBody {
        private final Part part;
        private final long[] sent;
        private final long total;
        private final UploadCallback callback;

        CountingBody(Part part, long[] sent, long total, UploadCallback callback) {
            this.part = part;
            this.sent = sent;
            this.total = total;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            // For content addresses this is -1, which tells OkHttp the length is unknown.
            return part.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new stream is opened for each write and closed when it ends.
            try (Source source = Okio.source(part.open())) {
                okio.Buffer buffer = new okio.Buffer();
                long read;
                // Up to 8192 bytes are read into the buffer, and sink.write moves them out,
                // leaving the buffer empty for the next pass.
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    sent[0] += read;
                    if (callback != null) {
                        // Called once per chunk on the uploading thread with the overall total and
                        // the bytes sent so far across all files.
                        callback.onUpload(total, sent[0]);
                    }
                }
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private final Func0<String> uidSupplier;
        private String directory;

        private Builder(Context context, Func0<String> uidSupplier) {
            this.context = context;
            this.uidSupplier = uidSupplier;
        }

        public Builder basePath(String basePath) {
            this.directory = basePath;
            return this;
        }

        public Builder folder(String folder) {
            this.directory = folder;
            return this;
        }

        public Builder directory(String directory) {
            this.directory = directory;
            return this;
        }

        /** Addresses are always whole URLs; the type is accepted for the callers' chains. */
        public Builder urlType(UrlType urlType) {
            return this;
        }

        /**
         * The helper copies the builder's fields here, so later builder calls do not change a
         * helper already built.
         */
        public AliYunUploadHelper build() {
            return new AliYunUploadHelper(this);
        }
    }
}
