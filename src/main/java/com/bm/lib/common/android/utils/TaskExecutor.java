package com.bm.lib.common.android.utils;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so they run side by side instead of one after another.
 */
public class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
