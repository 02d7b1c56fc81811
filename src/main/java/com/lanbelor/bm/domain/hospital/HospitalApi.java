package com.lanbelor.bm.domain.hospital;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import rx.Observable;

/**
 * Recommendation queries for doctors, treat centers, hospitals, departments and medicines: some
 * take a Page, others a raw int, and several also take RecommendQueryParams.
 */
public interface HospitalApi {

    /**
     * The int comes before the Page; swapping them fails to compile, unlike swapped Strings.
     */
    Observable<UniResult<DoctorDto>> recommendDoctor(int status,
                                                           Page page,
                                                           RecommendQueryParams params);


    Observable<UniResult<Consultation>> recommendTreatCenter(int status, Page page, RecommendQueryParams params);

    Observable<UniResult<DoctorDto>> diseaseRecommendDoctor(String disease);

    Observable<UniResult<HospitalDto>> recommendHospital(String city, int type);

    /**
     * Five arguments alternate around the Page; hospitalName is a String, while type and status
     * are ints.
     */
    Observable<UniResult<HospitalDto>> searchHospitals(String area, int type,
                                                               Page page, String hospitalName,
                                                               int status);

    Observable<UniResult<DoctorDto>> recommendDoctorWithServiceCategory(String category, Page page, RecommendQueryParams params);

    Observable<UniResult<DoctorDto>> recommendDoctorUnderHospital(String hospitalId, String categoryId, RecommendQueryParams params, Page page);

    Observable<UniResult<HospitalDto>> diseaseRecommendHospital(String disease, String city, Page page);

    /**
     * Takes only a Page and yields untyped Object items.
     */
    Observable<UniResult<Object>> recommendDoctorAndTreatCenter(Page page);

    Observable<UniResult<Consultation>> diseaseRecommendTreatCenter(String disease);

    Observable<UniResult<Department2>> recommendDepartment();


    /**
     * 医院和专科数量
     */
    Observable<UniResultSingleData<HospitalAndDiseaseNumber>> getHospitalAndDiseaseCount();

    Observable<UniResult<Medicine2>> diseaseRecommendMedicine(String disease);

    /**
     * The Page comes last here but second in recommendTreatCenterWithServiceCategory, so check
     * order when switching calls.
     */
    Observable<UniResult<Consultation>> recommendTreatCenterUnderHospital(String hospitalId, String categoryId, RecommendQueryParams params,

                                                                   Page page);


    Observable<UniResult<Consultation>> recommendTreatCenterWithServiceCategory(String category, Page page, RecommendQueryParams params);
}
