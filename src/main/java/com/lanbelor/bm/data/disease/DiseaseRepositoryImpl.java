/*
 * Serves disease lookups and paged lists of treatment centres and doctors for a disease. Each
 * method calls the disease data source from DataSourceProvider and converts the payload of every
 * emitted UniResult. Three protected converter fields map Disease to Reference, TreatCenter to
 * Consultation and Doctor to DoctorDto; they are set by AndroidAnnotations injection or
 * overwritten by a subclass. Each lambda reads its field when a result arrives, not when the
 * stream is built, so a converter swapped in later also applies to streams that were already
 * returned.
 */
package com.lanbelor.bm.data.disease;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.mapper2.DiseaseMapper;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.TreatCenterMapper;
import com.lanbelor.bm.domain.repository.disease.DiseaseRepository;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * {@link DiseaseRepository} 的实现类
 *
 */
@EBean
public class DiseaseRepositoryImpl implements DiseaseRepository {


    /**
     * Used only by getDisease.
     */
    @Bean(DiseaseMapper.class)
    protected Mapper<Disease, Reference> diseaseConverter;

    @Bean(TreatCenterMapper.class)
    protected Mapper<TreatCenter, Consultation> treatCenterConverter;

    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorConverter;


    @Override
    public Observable<UniResult<Reference>> getDisease(String diseaseName) {
        // diseaseName goes straight to the data source, and one UniResultMapper is created for
        // each emitted result.
        return DataSourceProvider.getDiseaseDataSource()
                .getDisease(diseaseName).map(result -> new UniResultMapper<>(diseaseConverter).map2(result));
    }

    /**
     * The filter and page are passed to the disease data source unchanged. Each emitted result is
     * converted with whatever treatCenterConverter holds at that moment.
     */
    @Override
    public Observable<UniResult<Consultation>> loadTreatCenters(String diseaseName, DiseaseFilterData filter, Page page) {
        return DataSourceProvider.getDiseaseDataSource().getTreatCenters(diseaseName, filter, page)
                .map(result -> new UniResultMapper<>(treatCenterConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> loadDoctors(String diseaseName, DiseaseFilterData filter, Page page) {
        // Differs from loadTreatCenters only in the data source call and in using doctorConverter.
        return DataSourceProvider.getDiseaseDataSource().getDoctors(diseaseName, filter, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }
}
