/*
 * Abstract default IWeightDataSource whose six methods each ignore their arguments and emit a
 * single null item and then complete. Because the class is abstract, it is usable only through a
 * subclass. Such a subclass can override just the queries it actually backs and inherit null
 * results for the others, so subscribers to any method not overridden must handle a null item.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.Weight;

import rx.Observable;

public abstract class WeightBaseDataSource implements IWeightDataSource {
    @Override
    public Observable<UniResult<Weight>> page(String uid, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> delete(String resultId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> save(Weight result) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Weight>> uniqueWeek(String uid) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Weight>> first13Week(String uid) {
        return Observable.just(null);
    }

    @Override
    public Observable<Weight> latest(String uid) {
        return Observable.just(null);
    }
}
