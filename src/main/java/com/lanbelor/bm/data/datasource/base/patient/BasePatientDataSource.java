/*
 * Supplies a body for each IPatientDataSource call: patient lists, saving a patient, area lists
 * and caching the user's location. Every method returns Observable.just(null), which is one null
 * item followed by completion.
 */
package com.lanbelor.bm.data.datasource.base.patient;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Area;
import com.lanbelor.bm.data.entity.Patient;

import java.util.Date;

import rx.Observable;

public class BasePatientDataSource implements IPatientDataSource {
    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Patient>> fetchMyPatient(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Patient>> saveMyPatient(String userId, String name, String phone, String sex, String address, String relation, Date birthday, String avatar, String height) {
        // None of the nine arguments is read, including the Date birthday, so a null birthday
        // still yields the single null item.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Area>> areas() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResultSingleData<Object>> setUserAddressCache(double latitude, double longitude, String userId) {
        return Observable.just(null);
    }
}
