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
 * Hospital queries: some take a Page, others a raw int, and several also take
 * RecommendQueryParams.
 */
public interface HospitalApi {

    /**
     * The int comes before the Page; swapping them fails to compile, unlike swapped Strings.
     */
    Observable<UniResult<DoctorDto>> listHospitalDoctors(int page,
                                                           Page startId2,
                                                           RecommendQueryParams number);


    Observable<UniResult<Consultation>> listHospitals(int keyName, Page name, RecommendQueryParams position);

    Observable<UniResult<DoctorDto>> getHospital(String hospitalId);

    Observable<UniResult<HospitalDto>> getHospitalSummary(String endType, int position);

    /**
     * Five arguments alternate around the Page; lenght is a String, while start and levelInt are
     * ints.
     */
    Observable<UniResult<HospitalDto>> searchHospitalSummaries(String name, int start,
                                                               Page page, String lenght,
                                                               int levelInt);

    Observable<UniResult<DoctorDto>> searchHospitalDoctors(String name, Page page, RecommendQueryParams length);

    Observable<UniResult<DoctorDto>> listRecommendedDoctors(String endType, String status, RecommendQueryParams self, Page id);

    Observable<UniResult<HospitalDto>> listHospitalRecords(String position, String statsStart, Page statsEnd);

    /**
     * Takes only a Page and yields untyped Object items.
     */
    Observable<UniResult<Object>> listHospitalPages(Page page);

    Observable<UniResult<Consultation>> getHospitalInfo(String name);

    Observable<UniResult<Department2>> getHospitalReferences();


    /**
     * 医院和专科数量
     */
    Observable<UniResultSingleData<HospitalAndDiseaseNumber>> getHospitalAndDiseaseCount();

    Observable<UniResult<Medicine2>> getHospitalDetail(String id);

    /**
     * The Page comes last here but second in listRecommendedHospitals, so check order when
     * switching calls.
     */
    Observable<UniResult<Consultation>> searchRecommendedHospitals(String endType, String endType2, RecommendQueryParams endType3,

                                                                   Page page);


    Observable<UniResult<Consultation>> listRecommendedHospitals(String latitude, Page key, RecommendQueryParams endType);
}
