package com.lanbelor.bm.data.datasource.base.doctor2;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;

import rx.Observable;

/**
 * listDoctors emits one null item and completes for any treatCenterId or page.
 */
public class DefaultDoctorDataSource implements DoctorDataSource {

    @Override
    public Observable<UniResult<Doctor>> listDoctors(String treatCenterId, Page page) {
        return Observable.just(null);
    }
}
