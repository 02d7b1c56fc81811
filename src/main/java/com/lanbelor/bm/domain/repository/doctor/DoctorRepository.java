package com.lanbelor.bm.domain.repository.doctor;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.TreatmentExperience;
import com.lanbelor.bm.domain.model.DoctorDto;

import java.util.Map;

import rx.Observable;

/**
 * Doctors, following them and their records; implemented by data.doctor.DoctorRepositoryImpl.
 */
public interface DoctorRepository {
    Observable<UniResult<DoctorDto>> getDoctor(String doctorId);

    Observable<UniResult<Object>> addDoctorRecord(String doctorId, String diseaseId);

    Observable<UniResult<Object>> removeDoctorRecord(String doctorId, String diseaseId);

    Observable<UniResult<Object>> updateDoctorRecord(String doctorId, String diseaseId);

    Observable<UniResult<DoctorDto>> getDoctorsPage(String diseaseId, Page page);

    Observable<UniResult<DoctorDto>> followDoctor(String doctorId);

    Observable<UniResult<DoctorDto>> unfollowDoctor(String doctorId);

    Observable<UniResult<DoctorDto>> getFollowedDoctorsPage(String userId, Page page);

    Observable<UniResult<DoctorDto>> getDoctorRecordsPage(String doctorId, String diseaseId, Page page);

    Observable<UniResult<TreatmentExperience>> getTreatmentExperience(String doctorId);

    Observable<UniResult<Map<String, Integer>>> getDoctorStatistics(String doctorId);
}
