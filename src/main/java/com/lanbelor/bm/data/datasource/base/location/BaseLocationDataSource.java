/*
 * Implements both location lookups with Observables that emit a single null item and then
 * complete, ignoring every argument.
 */
package com.lanbelor.bm.data.datasource.base.location;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;

import rx.Observable;

public class BaseLocationDataSource implements ILocationDataSource {

    @Override
    public Observable<UniResult<Location>> matchesLocation(String province, String city) {
        // Subscribers receive onNext(null), so callers must tolerate a null UniResult.
        return Observable.just(null);
    }

    @Override
    public Observable<MobileLocationResult> mobileLocation(String mobile) {
        return Observable.just(null);
    }

}
