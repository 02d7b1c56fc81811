/*
 * Returns a transformer, for use with compose, that runs the subscription on the io scheduler and
 * delivers items, errors and completion on the Android main thread, where views may be touched.
 */
package com.bm.lib.common.android.common.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {


    /**
     * The same transformer under a second name.
     */
    public static <T> Observable.Transformer<T, T> applyIoToMainThreadSchedulers() {
        return ioToMainThread();
    }

    public static <T> Observable.Transformer<T, T> ioToMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
