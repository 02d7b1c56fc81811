/*
 * Declares one RxJava query that lists a treat center's doctors, paged by a Page argument and
 * wrapped in UniResult.
 */
package com.lanbelor.bm.data.datasource.base.doctor2;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;

import rx.Observable;

public interface DoctorDataSource {
    Observable<UniResult<Doctor>> listDoctors(String treatCenterId, Page lastPage);
}
