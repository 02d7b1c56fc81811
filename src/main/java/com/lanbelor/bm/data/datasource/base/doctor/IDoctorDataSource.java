package com.lanbelor.bm.data.datasource.base.doctor;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatmentExperience;

import java.util.Map;

import rx.Observable;

/**
 * Doctor lookups and attention actions. Argument order differs between methods, so check it per
 * call.
 */
public interface IDoctorDataSource extends DontProguard {

    Observable<UniResult<Doctor>> doctor(String doctorId);

    /**
     * doctorId comes first here, while isAttended and cancelAttention take userId first.
     */
    Observable<UniResult<Object>> attendDoctor(String doctorId, String userId);

    Observable<UniResult<Doctor>> attendedDoctors(String userId, Page page);

    Observable<UniResult<Doctor>> primaryDoctor(String userId);

    Observable<UniResult<Object>> isAttended(String userId, String doctorId);

    Observable<UniResult<Object>> cancelAttention(String userId, String doctorId);

    Observable<UniResult<Doctor>> findDoctorByAgentId(String doctorId);

    Observable<UniResult<Doctor>> searchAttendingDoctor(String patientId, Page page);

    /**
     * Overload of doctor(String) that also takes patientId and a page.
     */
    Observable<UniResult<Doctor>> doctor(String doctorId, String patientId, Page page);

    Observable<UniResult<TreatmentExperience>> experience(String doctorId);

    /**
     * Service status comes back as a string-to-integer map.
     */
    Observable<UniResult<Map<String, Integer>>> doctorServiceStatus(String doctorId);

}
