/*
 * Downloads a URL over HttpURLConnection into a file in 4096-byte chunks. It reports progress,
 * success, error or cancellation through a listener and returns a boolean. Both public download
 * overloads only work out the target path and hand off to downloadToFile. The connection, streams
 * and cancel flag are fields, so closeStreams and cancel can reach them, and they are shared by
 * every call on the same instance.
 */
package com.lanbelor.bm.upgrade.data.download;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 */
public class FileDownloadTask {

    private static final String TAG = "FileDownLoader";

    /**
     * 每多少次循环汇报一次进度（这里表示10次循环）
     */
    private static final int PROGRESS_INTERVAL = 10;
    /**
     * Kept as fields rather than locals so that closeStreams can release whatever was opened,
     * including after an exception.
     */
    private HttpURLConnection connection;
    /**
     * Volatile so that a cancel from another thread is seen by the read loop; once set, it stays
     * set for this instance.
     */
    private volatile boolean cancelled = false;
    private InputStream input;
    private OutputStream output;

    /**
     * 下载文件到磁盘
     *
     * @param path     保存目录
     * @param fileName 保存的文件名
     * @param fileUrl  文件地址
     * @param listener 下载回调
     */
    public boolean download(String path, String fileName, String fileUrl, FileDownloadListener listener) {
        // Joins directory and file name; the file itself is created later by ensureFileExists.
        String filePath = new File(path, fileName).getPath();
        return downloadToFile(filePath, fileUrl, listener);
    }

    /**
     * 下载文件到指定目录，文件名取自地址的最后一段
     *
     * @param directory 保存目录
     * @param fileUrl   文件地址
     * @param listener  下载回调
     * @return 是否下载成功
     */
    public boolean download(String directory, String fileUrl, FileDownloadListener listener) {
        // Runs before the try block, so a failure here propagates to the caller instead of
        // reaching the listener.
        String filePath = buildFilePath(directory, fileUrl);
        return downloadToFile(filePath, fileUrl, listener);
    }

    /**
     * 文件下载
     *
     * @param filePath 保存的文件路径
     * @param fileUrl  文件地址
     * @param listener 下载回调
     * @return 是否下载成功
     */
    private boolean downloadToFile(String filePath, String fileUrl, FileDownloadListener listener) {
        try {
            Debugger.printSimpleLog("fileUrl:" + fileUrl);
            URL url = new URL(fileUrl);
            Debugger.printSimpleLog("connection opening------------", TAG);
            connection = (HttpURLConnection) url.openConnection();
            // Allows 10 s to connect and 50 s between reads; exceeding either throws into the
            // catch block, which deletes the partial file.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(50000);
            // 不接受gzip压缩的响应
            connection.setRequestProperty("Accept-Encoding", "identity");

            Debugger.printSimpleLog("downloadFile---conn.getResponseCode:" + connection.getResponseCode(), TAG);
            // Only HTTP 200 is downloaded; any other status reports an error through the listener
            // and returns false.
            if (connection.getResponseCode() == 200) {
                input = connection.getInputStream();
                Debugger.printSimpleLog("downloadFile---filePath:" + filePath, TAG);

                // If the file cannot be prepared, the method returns false without calling the
                // listener.
                if (FileIoUtil.ensureFileExists(filePath)) {
                    Debugger.printSimpleLog("创建文件成功", TAG);
                    File apkFile = new File(filePath);
                    output = new FileOutputStream(apkFile);

                    int currentBytes = 0;
                    int progressDelay = 0;
                    // This is -1 when the server gives no length, and that value is passed on to
                    // onProgress and onSuccess.
                    int totalBytes = connection.getContentLength();

                    byte[] buf = new byte[4096];
                    while (true) {
                        int len = input.read(buf);
                        if (len == -1) {
                            // 汇报最后一段尚未汇报的进度
                            if (progressDelay != 0 && progressDelay < PROGRESS_INTERVAL) {
                                if (listener != null) {
                                    listener.onProgress(currentBytes, totalBytes);
                                }
                            }
                            break;
                        }
                        // Checked after a read but before the write, so the chunk just read is
                        // discarded and the partial file is deleted.
                        if (cancelled) {
                            onCancel(listener, apkFile);
                            return false;
                        }

                        // progressDelay counts chunks since the last report, not bytes; a read may
                        // return fewer than 4096 bytes.
                        progressDelay++;
                        output.write(buf, 0, len);
                        currentBytes += len;

                        if (progressDelay >= PROGRESS_INTERVAL) {
                            if (listener != null) {
                                listener.onProgress(currentBytes, totalBytes);
                            }
                            progressDelay = 0;//重置
                        }
                    }
                    // Streams are flushed and closed before onSuccess, so the file is complete
                    // when the listener uses it.
                    closeStreams();
                    if (listener != null) {
                        // The size passed here is the header length, not the count of bytes
                        // actually written.
                        listener.onSuccess(apkFile.getPath(), totalBytes);
                    }
                    return true;
                } else {
                    Debugger.printSimpleLog("创建文件失败", TAG);
                    closeStreams();
                    return false;
                }
            } else {
                 // For a non-200 status, the error text carries the status code and the method
                 // falls through to return false.
                 notifyError(listener, "Download file err:" + connection.getResponseCode());
                 closeStreams();
            }

        } catch (Exception e) {
            // Any failure closes everything and deletes a partly written file before notifying the
            // listener, then falls through to return false.
            e.printStackTrace();
            closeStreams();
            File apkFile = new File(filePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            notifyError(listener, "Download file err:" + e.getMessage());
        }
        return false;
    }

    private String buildFilePath(String path, String fileUrl) {
        String suffix = fileUrl.substring(fileUrl.lastIndexOf("/"));
        File file = new File(path, suffix);
        return file.getAbsolutePath();
    }

    private void notifyError(FileDownloadListener listener, String errorMsg) {
        if (listener != null) {
            listener.onError(errorMsg);
        }
    }

    /**
     * Deletes the partial file and tells the listener; the caller then returns false.
     */
    private void onCancel(FileDownloadListener listener, File file) {
        Debugger.printSimpleLog("FileDownload cancelled!");
        closeStreams();
        if (file != null) {
            file.delete();
        }
        if (listener != null) {
            listener.onCancel("User cancel this operation");
        }
    }


    /**
     * Errors while closing are ignored, so every cleanup path can call this unconditionally; an
     * exception from an earlier step skips the steps after it.
     */
    private void closeStreams() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.flush();
                output.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only sets the flag; the download stops at its next chunk, so a blocked read still waits up
     * to the read timeout.
     */
    public void cancel() {
        cancelled = true;
    }


    /**
     * Callbacks run on the thread that calls download.
     */
    public interface FileDownloadListener {
        /**
         * 文件下载进度汇报
         *
         * @param downloaded 已下载的字节数
         * @param total      文件总字节数
         */
        void onProgress(int downloaded, int total);

        /**
         * 当文件下载出错时回调
         *
         * @param errorMsg 错误信息
         */
        void onError(String errorMsg);

        /**
         * 用户取消的回调
         * @param message 取消操作提示信息
         */
        void onCancel(String message);

        /**
         * 文件下载成功回调
         *
         * @param filePath  下载的文件路径
         * @param totalSize 下载的文件大小
         */
        void onSuccess(String filePath, long totalSize);
    }

}
