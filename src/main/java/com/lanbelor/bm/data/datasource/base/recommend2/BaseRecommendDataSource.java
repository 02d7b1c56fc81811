/*
 * Gives bodies for each RecommendDataSource call, covering doctor, clinic, hospital, department
 * and medicine recommendations and a hospital and disease count. Every method returns
 * Observable.just(null) whatever its arguments, so a subscriber sees one null item and then
 * completion. The status and type ints are never range-checked. RecommendQueryParams and Page may
 * be null, since neither is read.
 */
package com.lanbelor.bm.data.datasource.base.recommend2;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import rx.Observable;

public class BaseRecommendDataSource implements RecommendDataSource {
    @Override
    public Observable<UniResult<DoctorType>> recommendDoctorAndTreatCenter(Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Hospital>> recommendHospital(String city, int type) {
        // The city and type arguments are ignored, so every combination gives the same null
        // emission.
        return Observable.just(null);
    }

    /**
     * The arguments arrive in the interface's order: area, type, page, hospitalName, and the
     * trailing int status.
     */
    @Override
    public Observable<UniResult<Hospital>> hospital(String area, int type, Page page, String hospitalName, int status) {
        return Observable.just(null);
    }

    /**
     * The int is what the interface declares as status.
     */
    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenter(int status, Page page, RecommendQueryParams params ) {
        // Only the return type differs from recommendDoctor: both take status, page and params in
        // that order, and both emit null.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctor(int status, Page page, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctorWithServiceCategory(String serviceCate, Page page, RecommendQueryParams params) {
        // serviceCate sits where the interface declares cateId; the name differs, but the position
        // and type match.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterWithServiceCategory(String serviceCate, Page page, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> diseaseRecommendDoctor(String disease) {
        // The disease calls for doctor, clinic and medicine take no Page, and each emits one null
        // item.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> diseaseRecommendTreatCenter(String disease) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Medicine>> diseaseRecommendMedicine(String disease) {
        return Observable.just(null);
    }

    /**
     * The first String is the interface's disease and the second is its city.
     */
    @Override
    public Observable<UniResult<Hospital>> diseaseRecommendHospital(String disease, String city, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Department>> recommendDepartment() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResultSingleData<HospitalAndDiseaseNumber>> hospitalAndDiseaseNumber() {
        // Unlike the list calls, this emits a UniResultSingleData, and that item is null too.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctorUnderHospital(String type,String hospitalId,  String categoryId,  RecommendQueryParams params, Page page) {
        // Page comes last here, after RecommendQueryParams. Because the two types differ, a caller
        // that swaps them gets a compile error.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterUnderHospital(String type, String hospitalId, String categoryId, RecommendQueryParams params, Page page) {
        return Observable.just(null);
    }
}
