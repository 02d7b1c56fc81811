/*
 * Adapts the download library's DownloadListener callbacks to three abstract methods that take
 * only the tag, path, sizes or error text. Each event is recorded in the DownloadStateManager
 * entry for its tag as one of the state strings start, progress, success, failuer, retry, stop or
 * cancel. onFailure and onProgress are final. A failure also sends a FAIL report through
 * SendDownloadInfoCmd.
 */
package com.zenlavia.trust.net.listeners;

import android.util.Log;

import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.net.SendDownloadInfoCmd;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.synebex.merge.DownloadStateManager;
import org.synebex.merge.DownloadListener;

public abstract class OnDownloadPlugListener implements DownloadListener {

    public abstract void onSuccess(String tag,String filepath);
    public abstract void onFailure(String err);
    public abstract void onProgress(String tag,String filepath,long currentBytes,long totalBytes);

    @Override
    public void onStart(int statuCode, String tag, String filepath, long SizeShouldWrite) {
        try {
            Log.d("start", "onstart");
            DownloadStateManager.getInstance().getState(tag).setFilePath(filepath);
            DownloadStateManager.getInstance().getState(tag).setState("start");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statuCode, String tag, String filepath) {
        try {
            // The subclass callback runs before the state is set, so if it throws, the state stays
            // unchanged and the exception goes to printStackTrace.
            onSuccess(tag,filepath);
            DownloadStateManager.getInstance().getState(tag).setState("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statuCode, String tag, String filepath, int errCode, String errInfo) {
        try {
            // If the subclass onFailure throws, neither the state change nor the report happens.
            // The report carries the tag's state object, error code download_failed, and errInfo
            // as its message.
            onFailure(errInfo);
            DownloadStateManager.getInstance().getState(tag).setState("failuer");
            PlugDownloadState plugDownloadState = DownloadStateManager.getInstance().getState(tag);
            SendDownloadInfoRequest request = new SendDownloadInfoRequest(plugDownloadState, "FAIL", tag);
            request.setError_code("download_failed");
            request.setError_msg(errInfo);
            new SendDownloadInfoCmd().sendDownladInfo(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onProgress(int statuCode, String tag, String filepath, long currentBytes, long totalBytes) {
        // The subclass onProgress runs outside the try, so an exception it throws reaches the
        // caller.
        onProgress(tag,filepath, currentBytes, totalBytes);
        // The percent is rounded to a whole number and stored as a fraction, so 512 of 2048 bytes
        // gives 25, stored as 0.25. A totalBytes of 0 gives NaN or infinity from float division,
        // not an exception.
        float percent = ((float) currentBytes / (float) totalBytes) * 100;
        try {
            int intPercent = Math.round(percent);
            float floatPercent = (float) ((double)intPercent/100.0D);
            DownloadStateManager.getInstance().getState(tag).setPercent(floatPercent);
            DownloadStateManager.getInstance().getState(tag).setByteWritted(currentBytes);
            DownloadStateManager.getInstance().getState(tag).setTotalByte(totalBytes);
            DownloadStateManager.getInstance().getState(tag).setState("progress");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRetry(int statuCode, String tag, String filepath) {
        try {
            DownloadStateManager.getInstance().getState(tag).setState("retry");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(int statuCode, String tag, String filepath) {
        try {
            DownloadStateManager.getInstance().getState(tag).setState("stop");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(int statuCode, String tag, String filepath) {
        try {
            DownloadStateManager.getInstance().getState(tag).setState("cancel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
