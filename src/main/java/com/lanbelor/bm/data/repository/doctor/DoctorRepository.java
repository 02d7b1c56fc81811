package com.lanbelor.bm.data.repository.doctor;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.domain.recommendation.RecommendationApi;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * EBeans based repository base class.
 */
@EBean
public class DoctorRepository implements RecommendationApi {

    @Bean(com.lanbelor.bm.data.mapper.doctor.DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorMapper;
    @Bean(com.lanbelor.bm.data.mapper.doctor.TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterMapper;

    /**
     * Doctors come from the recommended-list data source; currentPage, pageSize and params are
     * passed through unchanged, and each item is converted by doctorMapper.
     */
    @Override
    public Observable<UniResult<DoctorDto>> getRecommendedDoctors(int currentPage, int pageSize, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendedListDataSource()
                .listRecommendedDoctors(currentPage, pageSize, params)
                .map(com.lanbelor.bm.data.repository.doctor.DoctorMapper.create(new UniResultMapper<Doctor, DoctorDto>(doctorMapper)));
    }

    /**
     * Treat centers share the same source and paging as doctors, but each TreatCenter is converted
     * to a Consultation by treatCenterMapper.
     */
    @Override
    public Observable<UniResult<Consultation>> getRecommendedTreatCenters(int currentPage, int pageSize, RecommendQueryParams params) {
        return DataSourceProvider.getRecommendedListDataSource()
                .listRecommendedTreatCenters(currentPage, pageSize, params)
                .map(TreatCenterMapper.create(new UniResultMapper<TreatCenter, Consultation>(treatCenterMapper)));
    }
}
