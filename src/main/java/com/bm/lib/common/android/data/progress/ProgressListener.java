/*
 * Callback receiving the expected total, the bytes read so far and an end flag.
 */
package com.bm.lib.common.android.data.progress;

public interface ProgressListener {
    void onProgress(long total, long progress, boolean done);
}
