/*
 * Progress listener that receives the uploaded amount against the maximum while an upload runs.
 */
package com.bm.lib.common.android.presentation.callback;

public interface UploadCallback {

    /**
     * 上传过程中调用
     */
    void onUpload(long max, long uploaded);
}
