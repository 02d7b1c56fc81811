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

/**
 * No-op RecommendDataSource. Every call emits one null and completes, so callers must handle a
 * null UniResult or UniResultSingleData.
 */
public class BaseRecommendDataSource implements RecommendDataSource {
    @Override
    public Observable<UniResult<DoctorType>> recommendDoctorAndTreatCenter(Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Hospital>> recommendHospital(String cityId, int index) {
        return Observable.just(null);
    }

    /**
     * By position, the leading String is the interface's keywords, the first int is its regionId
     * and the trailing int is its weekDay.
     */
    @Override
    public Observable<UniResult<Hospital>> hospital(String regionId, int index, Page page, String keywords, int order) {
        return Observable.just(null);
    }

    /**
     * The int is what the interface declares as type.
     */
    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenter(int taobaoLinkId, Page page, RecommendQueryParams params ) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctor(int regionId, Page page, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> recommendDoctorWithServiceCategory(String serviceCate, Page page, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterWithServiceCategory(String serviceCate, Page page, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> diseaseRecommendDoctor(String diseaseId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> diseaseRecommendTreatCenter(String diseaseId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Medicine>> diseaseRecommendMedicine(String diseaseId) {
        return Observable.just(null);
    }

    /**
     * By position, the first String is the interface's diseaseId and the second is its cityId.
     */
    @Override
    public Observable<UniResult<Hospital>> diseaseRecommendHospital(String cityId, String diseaseId, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Department>> recommendDepartment() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResultSingleData<HospitalAndDiseaseNumber>> hospitalAndDiseaseNumber() {
        return Observable.just(null);
    }

    /**
     * Here params comes before page, the reverse of the other paged calls.
     */
    @Override
    public Observable<UniResult<Doctor>> recommendDoctorUnderHospital(String cityId,String hospitalId,  String departmentId,  RecommendQueryParams params, Page page) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> recommendTreatCenterUnderHospital(String cityId, String hospitalId, String departmentId, RecommendQueryParams params, Page page) {
        return Observable.just(null);
    }
}
