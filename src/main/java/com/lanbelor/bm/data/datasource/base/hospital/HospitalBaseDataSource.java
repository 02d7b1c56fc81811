/*
 * Abstract base whose getHospital and getDepartments defaults each emit a single null and
 * complete, leaving real lookups to subclasses.
 */
package com.lanbelor.bm.data.datasource.base.hospital;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Hospital;

import rx.Observable;

public abstract class HospitalBaseDataSource implements HospitalDataSource {

    @Override
    public Observable<UniResult<Department>> getDepartments(String hospitalId, int type) {
        // Both hospitalId and the int type are ignored.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Hospital>> getHospital(String hospitalId) {
        return Observable.just(null);
    }
}
