// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Events of one download; tag is the download URL, filepath its destination. */
public interface DownloadListener {

    void onStart(int statusCode, String tag, String filepath, long sizeShouldWrite);

    void onProgress(int statusCode, String tag, String filepath, long currentBytes, long totalBytes);

    void onSuccess(int statusCode, String tag, String filepath);

    void onFailure(int statusCode, String tag, String filepath, int errCode, String errInfo);

    void onRetry(int statusCode, String tag, String filepath);

    void onStop(int statusCode, String tag, String filepath);

    void onCancel(int statusCode, String tag, String filepath);
}
