/*
 * Concrete default ITemperatureDataSource in which all five methods ignore their arguments and
 * emit one null item before completing. Unlike the abstract weight and range bases, it can be
 * instantiated as is, which gives a source where every query and write yields null. A subclass can
 * override only the calls it backs and inherit null results for the rest.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.Temperature;

import rx.Observable;

public class TemperatureBaseDataSource implements ITemperatureDataSource {
    @Override
    public Observable<UniResult<Temperature>> page(String uid, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> delete(String resultId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> save(Temperature result) {
        return Observable.just(null);
    }

    @Override
    public Observable<Temperature> latest(String uid) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Temperature>> between(String uid, long start, long end) {
        return Observable.just(null);
    }
}
