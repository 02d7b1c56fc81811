/*
 * Abstract default IRangeDataSource whose queryRange ignores the key and both bounds and emits a
 * single null item before completing.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.UniResult;

import rx.Observable;

public abstract class BaseRangeDataSource implements IRangeDataSource {
    @Override
    public Observable<UniResult<Object>> queryRange(String uid, double min, double max) {
        return Observable.just(null);
    }
}
