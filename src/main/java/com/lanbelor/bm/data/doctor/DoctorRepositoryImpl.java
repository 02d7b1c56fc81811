/*
 * Provides doctor records and doctor-related user actions by passing each call to the doctor data
 * source from DataSourceProvider. Calls that return doctors send every emitted UniResult through
 * doctorConverter, which is read at emission time. The attention calls, treatment experience and
 * service status are returned exactly as the data source emits them. doctorConverter is set by
 * AndroidAnnotations injection or reassigned by a subclass, and it must be present before any
 * doctor result arrives.
 */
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
     * Shared by all six methods that yield DoctorDto results, so replacing it changes every one of
     * them.
     */
    @Bean(DoctorMapper.class)
    protected Mapper<Doctor, DoctorDto> doctorConverter;

    @Override
    public Observable<UniResult<DoctorDto>> getDoctor(String doctorId) {
        return DataSourceProvider.getDoctorDataSource().doctor(doctorId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<Object>> attendDoctor(String userId, String doctorId) {
        // Returns the data source stream as it is; the Object payload is not mapped.
        return DataSourceProvider.getDoctorDataSource().attendDoctor(userId, doctorId);
    }

    @Override
    public Observable<UniResult<Object>> cancelAttention(String userId, String doctorId) {
        return DataSourceProvider.getDoctorDataSource().cancelAttention(userId, doctorId);
    }

    @Override
    public Observable<UniResult<Object>> isAttended(String userId, String doctorId) {
        // The answer stays a raw UniResult<Object>, and reading its payload is left to the caller.
        return DataSourceProvider.getDoctorDataSource().isAttended(userId, doctorId);
    }

    /**
     * The userId and page are forwarded unchanged. Each page of results goes through the same
     * doctorConverter as single-doctor lookups.
     */
    @Override
    public Observable<UniResult<DoctorDto>> listAttendedDoctors(String userId, Page page) {
        return DataSourceProvider.getDoctorDataSource().attendedDoctors(userId, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> getPrimaryDoctor(String userId) {
        return DataSourceProvider.getDoctorDataSource().primaryDoctor(userId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> findDoctorByAgentId(String agentId) {
        return DataSourceProvider.getDoctorDataSource().findDoctorByAgentId(agentId)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> listFreeConsultationDoctors(String keyword, Page page) {
        // Free-consultation doctors come from the data source's searchAttendingDoctor, with the
        // keyword and page passed unchanged.
        return DataSourceProvider.getDoctorDataSource().searchAttendingDoctor(keyword, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<DoctorDto>> searchDoctors(String keyword, String area, Page page) {
        // Uses the three-argument doctor overload of the data source, not the single-id overload
        // that getDoctor uses.
        return DataSourceProvider.getDoctorDataSource().doctor(keyword, area, page)
                .map(result -> new UniResultMapper<>(doctorConverter).map2(result));
    }

    @Override
    public Observable<UniResult<TreatmentExperience>> getTreatmentExperience(String doctorId) {
        // TreatmentExperience is already the type handed to callers, so no converter is applied.
        return DataSourceProvider.getDoctorDataSource().experience(doctorId);
    }

    @Override
    public Observable<UniResult<Map<String, Integer>>> getDoctorServiceStatus(String doctorId) {
        // The status map is returned without conversion; its keys and values are whatever the data
        // source supplies.
        return DataSourceProvider.getDoctorDataSource().doctorServiceStatus(doctorId);
    }
}
