/*
 * Runs the same streaming download as FileDownloadTask, but reports only progress, through a
 * ProgressListener. The outcome comes back through the return value and exceptions: the saved path
 * on success, null on cancel or when the file cannot be created. A non-200 status or any I/O
 * failure throws a RuntimeException.
 */
package com.lanbelor.bm.upgrade.data.download;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.progress.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 */
public class FileDownloader {

    private static final String TAG = "DownLoader";

    /**
     * 每多少次循环汇报一次进度（这里表示10次循环）
     */
    private static final int PROGRESS_INTERVAL = 10;
    private HttpURLConnection connection;
    private volatile boolean cancelled = false;
    private InputStream input;
    private OutputStream output;

    /**
     * fileName is the full target path and is used as-is for creating, writing and deleting the
     * file.
     */
    public String download(String fileName, String fileUrl, ProgressListener listener) {
        try {
            Debugger.printSimpleLog("fileUrl:" + fileUrl);
            URL url = new URL(fileUrl);
            Debugger.printSimpleLog("connection opening------------", TAG);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(50000);
            // 不接受gzip压缩的响应
            connection.setRequestProperty("Accept-Encoding", "identity");

            Debugger.printSimpleLog("downloadFile---conn.getResponseCode:" + connection.getResponseCode(), TAG);
            if (connection.getResponseCode() == 200) {
                input = connection.getInputStream();
                Debugger.printSimpleLog("downloadFile---filePath:" + fileName, TAG);

                if (FileIoUtil.ensureFileExists(fileName)) {
                    Debugger.printSimpleLog("创建文件成功", TAG);
                    File apkFile = new File(fileName);
                    output = new FileOutputStream(apkFile);

                    int currentBytes = 0;
                    int progressDelay = 0;
                    // This is -1 when the length header is absent, and it is passed on unchanged
                    // as the total.
                    int totalBytes = connection.getContentLength();

                    byte[] buf = new byte[4096];
                    while (true) {
                        int len = input.read(buf);
                        if (len == -1) {
                            // 汇报最后一段尚未汇报的进度
                            if (progressDelay != 0 && progressDelay < PROGRESS_INTERVAL) {
                                // Arguments go total first, then bytes so far, then false, the
                                // reverse of FileDownloadTask's listener order.
                                if (listener != null)
                                    listener.onProgress(totalBytes, currentBytes, false);
                            }
                            break;
                        }
                        // Cancellation deletes the partial file and returns null without telling
                        // the listener.
                        if (cancelled) {
                            onCancel(apkFile);
                            return null;
                        }

                        progressDelay++;
                        output.write(buf, 0, len);
                        currentBytes += len;

                        if (progressDelay >= PROGRESS_INTERVAL) {
                            if (listener != null) {
                                listener.onProgress(totalBytes, currentBytes, false);
                            }
                            progressDelay = 0;//重置
                        }
                    }
                    closeStreams();
                    // No completion call reaches the listener; the caller learns of success only
                    // from the returned path.
                    return apkFile.getPath();
                } else {
                    Debugger.printSimpleLog("创建文件失败", TAG);
                    // The file could not be prepared, so the method falls through to return null
                    // without throwing.
                    closeStreams();
                }
            } else {
                // This throw is inside the try, so the catch below rethrows it with the message
                // "Download file err:Download file err:<code>" after deleting any file.
                throwError("Download file err:" + connection.getResponseCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Deletes any partial file before rethrowing, so an error never leaves a half-written
            // file behind.
            closeStreams();
            File apkFile = new File(fileName);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            throwError("Download file err:" + e.getMessage());
        }

        return null;
    }

    /**
     * Always throws, so the code that follows a call to it is not reached.
     */
    private void throwError(String msg) {
        throw new RuntimeException(msg);
    }

    private void onCancel(File file) {
        Debugger.printSimpleLog("FileDownload cancelled!");
        closeStreams();
        if (file != null) {
            file.delete();
        }
    }

    private void closeStreams() {
        try {
            if (input != null) input.close();
            if (output != null) {
                output.flush();
                output.close();
            }
            if (connection != null) connection.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * Takes effect at the next chunk; the flag is never reset on this instance.
     */
    public void cancel() {
        cancelled = true;
    }
}
