/*
 * Builds RxJava error callbacks: one prints every throwable's stack trace, and the other passes
 * only a TipsException's message to a given string action.
 */
package com.bm.lib.common.android.common.rx;

import com.bm.lib.common.android.data.entity.exception.TipsException;

import rx.functions.Action1;

public class ErrorActions {

    /**
     * Every throwable goes to printStackTrace, whatever its type.
     */
    public static Action1<Throwable> defaultHandler() {
        return logError();
    }

    /**
     * Each call returns a new callback.
     */
    public static Action1<Throwable> logError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logThrowable(throwable);
            }

            private void logThrowable(Throwable t) {
                t.printStackTrace();
            }
        };
    }

    /**
     * Any throwable that is not a TipsException is dropped without being printed or passed on.
     */
    public static Action1<Throwable> tipsOnError(final Action1<String> action) {

        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof TipsException)
                    action.call(throwable.getMessage());
            }
        };
    }


}
