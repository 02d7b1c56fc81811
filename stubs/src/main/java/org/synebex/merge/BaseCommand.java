// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the plug-in service commands: posts a request as JSON on a worker thread and reports the
 * answer to a callback on that thread; mHandler lets subclasses move on to the main thread.
 */
public abstract class BaseCommand {

    public Handler mHandler = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    protected void firePostCommand(final String url, final Object request, final CommandCallback callback) {
        post(url, request, new Sink() {
            @Override
            public void done(boolean ok, int status, String body, String error) {
                if (ok) {
                    callback.onSuccess(status, new CommandResponse(body), error);
                } else {
                    callback.onFailure(status, body == null ? null : new CommandResponse(body), error);
                }
            }
        });
    }

    protected void firePostCommand(final String url, final Object request, final ResultCallback callback) {
        post(url, request, new Sink() {
            @Override
            public void done(boolean ok, int status, String body, String error) {
                if (ok) {
                    callback.onSuccess(status, new Response(body), error);
                } else {
                    callback.onFailure(status, body == null ? null : new Response(body), error);
                }
            }
        });
    }

    private interface Sink {
        void done(boolean ok, int status, String body, String error);
    }

    private void post(final String url, final Object request, final Sink sink) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(GSON.toJson(request).getBytes("UTF-8"));
                    out.close();
                    status = conn.getResponseCode();
                    boolean ok = status >= 200 && status < 300;
                    InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? null : read(in);
                    conn.disconnect();
                    sink.done(ok, status, body, ok ? null : "http status " + status);
                } catch (Exception e) {
                    sink.done(false, status, null, String.valueOf(e));
                }
            }
        }, "plug-command").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
