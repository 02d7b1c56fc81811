/*
 * Logs one fixed message at INFO through Debugger, either as a no-argument action or as a
 * one-argument action that ignores its argument.
 */
package com.lanbelor.im.aspect;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 打印日志
 */
class PrintAction<T> implements Action0, Action1<T> {
    private static final String TAG = "PrintAction";

    private final String message;

    PrintAction(String message) {
        this.message = message;
    }

    @Override
    public void call() {
        Debugger.printLog(TAG, message, Log.INFO);
    }

    @Override
    public void call(T args) {
        Debugger.printLog(TAG, message, Log.INFO);
    }
}
