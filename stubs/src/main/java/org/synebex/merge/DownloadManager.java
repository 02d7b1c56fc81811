// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import android.content.Context;

import com.zenlavia.libdownload.data.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file on a worker thread, reporting to a DownloadListener with the URL as tag. */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, final DownloadRequest request, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tag = request.getUrl();
                String path = request.getDestPath();
                int status = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(tag).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    status = conn.getResponseCode();
                    if (status < 200 || status >= 300) {
                        listener.onFailure(status, tag, path, status, "http status " + status);
                        return;
                    }
                    long total = conn.getContentLength();
                    File file = new File(path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    listener.onStart(status, tag, path, total);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    long written = 0;
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                            written += len;
                            listener.onProgress(status, tag, path, written, total > 0 ? total : written);
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    listener.onSuccess(status, tag, path);
                } catch (Exception e) {
                    listener.onFailure(status, tag, path, -1, String.valueOf(e));
                }
            }
        }, "plug-download").start();
    }
}
