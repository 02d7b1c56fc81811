/*
 * Returns a transformer, for use with compose, that subscribes on the io scheduler and delivers
 * items on io threads as well.
 */
package com.bm.lib.common.android.common.rx;

import rx.Observable;
import rx.schedulers.Schedulers;

public class IoTransformers {


    public static <T> Observable.Transformer<T, T> ioToIo() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

}
