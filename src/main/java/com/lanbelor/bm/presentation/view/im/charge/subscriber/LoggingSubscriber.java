/*
 * Base Rx subscriber that writes completion and errors to the log through Debugger, leaving onNext
 * to subclasses.
 */
package com.lanbelor.bm.presentation.view.im.charge.subscriber;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import rx.Subscriber;

public abstract class LoggingSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "DefaultSubscriber";

    @Override
    public void onCompleted() {
        Debugger.printLog(TAG, "onCompleted", Log.DEBUG);
    }

    @Override
    public void onError(Throwable e) {
        // Only the throwable's message is logged, not its stack trace, and the error goes no
        // further.
        Debugger.printLog(TAG, e.getMessage(), Log.ERROR);
    }
}
