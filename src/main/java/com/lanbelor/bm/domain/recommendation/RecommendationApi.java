package com.lanbelor.bm.domain.recommendation;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;

import rx.Observable;

/**
 * Doctors and treat centers take identical arguments, two ints and RecommendQueryParams; results
 * differ, DoctorDto versus Consultation.
 */
public interface RecommendationApi {

    Observable<UniResult<DoctorDto>> getRecommendedDoctors(int page, int pageSize,
                                                           RecommendQueryParams params);

    Observable<UniResult<Consultation>> getRecommendedTreatCenters(int page, int pageSize,
                                                                   RecommendQueryParams params);
}
