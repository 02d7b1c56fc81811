/*
 * Reads doctors by id, by agent id or by keyword, with Page arguments for the lists, and manages a
 * user's following of a doctor. Every call returns an Observable wrapping a UniResult.
 */
package com.lanbelor.bm.domain.repository.doctor;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.TreatmentExperience;
import com.lanbelor.bm.domain.model.DoctorDto;

import java.util.Map;

import rx.Observable;

/**
 * Doctors, following them and their services; implemented by data.doctor.DoctorRepositoryImpl.
 */
public interface DoctorRepository {
    Observable<UniResult<DoctorDto>> getDoctor(String doctorId);

    /**
     * The follow calls take (userId, doctorId) in that order, and both are Strings, so a swap
     * still compiles; they return untyped UniResult<Object>.
     */
    Observable<UniResult<Object>> attendDoctor(String userId, String doctorId);

    Observable<UniResult<Object>> cancelAttention(String userId, String doctorId);

    Observable<UniResult<Object>> isAttended(String userId, String doctorId);

    Observable<UniResult<DoctorDto>> listAttendedDoctors(String userId, Page page);

    Observable<UniResult<DoctorDto>> getPrimaryDoctor(String userId);

    Observable<UniResult<DoctorDto>> findDoctorByAgentId(String agentId);

    Observable<UniResult<DoctorDto>> listFreeConsultationDoctors(String keyword, Page page);

    Observable<UniResult<DoctorDto>> searchDoctors(String keyword, String area, Page page);

    Observable<UniResult<TreatmentExperience>> getTreatmentExperience(String doctorId);

    /**
     * The result maps String keys to Integer values for the given doctor.
     */
    Observable<UniResult<Map<String, Integer>>> getDoctorServiceStatus(String doctorId);
}
