/*
 * Abstract base that gives a default for each of the eleven IDoctorDataSource methods, both doctor
 * overloads included. Each default returns Observable.just(null), which in RxJava 1 emits one null
 * item and then completes. A subclass overrides only the calls it serves. Any call it leaves alone
 * reaches the subscriber's onNext with null rather than a UniResult, so callers must check for
 * null before reading the result.
 */
package com.lanbelor.bm.data.datasource.base.doctor;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatmentExperience;

import java.util.Map;

import rx.Observable;

public abstract class DoctorBaseDataSource implements IDoctorDataSource {

    @Override
    public Observable<UniResult<Doctor>> doctor(String doctorId) {
        // The doctorId is ignored, and every subscription gets the same null item.
        return Observable.just(null);
    }

    /**
     * attendDoctor takes userId before doctorId, as isAttended and cancelAttention do.
     */
    @Override
    public Observable<UniResult<Object>> attendDoctor(String userId, String doctorId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> attendedDoctors(String userId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> primaryDoctor(String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> isAttended(String userId, String doctorId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> cancelAttention(String userId, String doctorId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> findDoctorByAgentId(String doctorId) {
        return Observable.just(null);
    }

    /**
     * The keyword is the caller's search text, as the interface names it.
     */
    @Override
    public Observable<UniResult<Doctor>> searchAttendingDoctor(String keyword, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> doctor(String keyword, String area, Page page) {
        // This three-argument overload is separate from doctor(String). Its keyword, area and page
        // arguments are all ignored.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatmentExperience>> experience(String doctorId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Map<String, Integer>>> doctorServiceStatus(String doctorId) {
        // Emits a null UniResult, so no status map is reachable at all, not even an empty one.
        return Observable.just(null);
    }
}
