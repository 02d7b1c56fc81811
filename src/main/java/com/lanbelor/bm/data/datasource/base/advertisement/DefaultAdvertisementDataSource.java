/*
 * Stub AdvertisementDataSource: both lookups ignore their arguments and return an Observable that
 * emits one null item and then completes.
 */
package com.lanbelor.bm.data.datasource.base.advertisement;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Advertisement;

import rx.Observable;

public class DefaultAdvertisementDataSource implements AdvertisementDataSource {
    @Override
    public Observable<UniResult<Advertisement>> getAdvertisement(int type) {
        // Subscribers get null in onNext, not an empty UniResult, and the type argument has no
        // effect.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Advertisement>> getIndexAdvertisement() {
        return Observable.just(null);
    }
}
