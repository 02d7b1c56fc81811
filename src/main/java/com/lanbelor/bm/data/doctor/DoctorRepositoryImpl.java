package com.lanbelor.bm.data.doctor;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatmentExperience;
import com.lanbelor.bm.data.mapper.doctor.DoctorMapper;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.domain.model.DoctorDto;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * {@link DoctorRepository} 的实现类
 *
 */
@EBean
public class DoctorRepositoryImpl implements DoctorRepository {

    /**
     * This is protected so DoctorRepositoryInjected can swap in a context-bound mapper. Every
     * method below that maps a result reads this one field.
     */
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorConverter;

    /**
     * The lambda looks up doctorConverter for each emitted result, not when the observable is
     * built.
     */
    @Override
    public Observable<UniResult<DoctorDto>> getDoctor(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().doctor(doctorId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    /**
     * The result is returned with no mapping. Its payload stays Object, as the doctor data source
     * gives it.
     */
    @Override
    public Observable<UniResult<Object>> addDoctorRecord(String doctorId, String diseaseId) {
        return DataSourceProvider.getDoctorDataSource().attendDoctor(doctorId, diseaseId);
    }

    @Override
    public Observable<UniResult<Object>> removeDoctorRecord(String doctorId, String diseaseId) {
        return DataSourceProvider.getDoctorDataSource().cancelAttention(doctorId, diseaseId);
    }

    @Override
    public Observable<UniResult<Object>> updateDoctorRecord(String doctorId, String diseaseId) {
        return DataSourceProvider.getDoctorDataSource().isAttended(doctorId, diseaseId);
    }

    /**
     * The diseaseId and page are forwarded unchanged. Each page of results goes through the same
     * doctorConverter as single-doctor lookups.
     */
    @Override
    public Observable<UniResult<DoctorDto>> getDoctorsPage(String diseaseId, Page page) {
        return DataSourceProvider.getDoctorDataSource().attendedDoctors(diseaseId, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> followDoctor(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().primaryDoctor(doctorId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> unfollowDoctor(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().findDoctorByAgentId(doctorId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> getFollowedDoctorsPage(String userId, Page page) {
        return DataSourceProvider.getDoctorDataSource().searchAttendingDoctor(userId, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    /**
     * This calls the three-argument doctor overload. It is separate from the single-id doctor call
     * used by getDoctor.
     */
    @Override
    public Observable<UniResult<DoctorDto>> getDoctorRecordsPage(String doctorId, String diseaseId, Page page) {
        return DataSourceProvider.getDoctorDataSource().doctor(doctorId, diseaseId, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    /**
     * The TreatmentExperience entity is returned as is. No mapper converts it.
     */
    @Override
    public Observable<UniResult<TreatmentExperience>> getTreatmentExperience(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().experience(doctorId);
    }

    /**
     * The map of counts comes straight from the data source, with no conversion or copying here.
     */
    @Override
    public Observable<UniResult<Map<String, Integer>>> getDoctorStatistics(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().doctorServiceStatus(doctorId);
    }
}
