/*
 * Default IHeartRateDataSource in which page, delete, save and latest all ignore their arguments
 * and emit one null item before completing. StubHeartRateDataSource replaces only page, so its
 * other three calls still yield null and subscribers must check for it.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import rx.Observable;

public class BaseHeartRateDataSource implements IHeartRateDataSource {
    @Override
    public Observable<UniResult<HeartRate>> page(String uid, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> delete(String hid) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> save(HeartRate hr) {
        return Observable.just(null);
    }

    @Override
    public Observable<HeartRate> latest(String uid) {
        return Observable.just(null);
    }
}
