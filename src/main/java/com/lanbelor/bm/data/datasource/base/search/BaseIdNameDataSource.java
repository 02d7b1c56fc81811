/*
 * Supplies default tree lookups that each emit one null item; the class is abstract, so a subclass
 * must be created to use them.
 */
package com.lanbelor.bm.data.datasource.base.search;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.IdNameEntity;

import rx.Observable;

public abstract class BaseIdNameDataSource implements IdNameDataSource {

    @Override
    public Observable<UniResult<IdNameEntity>> getAreaHospitalTree() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<IdNameEntity>> getDepartmentDiseaseTree() {
        return Observable.just(null);
    }
}
