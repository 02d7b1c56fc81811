package com.lanbelor.bm.data.datasource.base.doctor;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatmentExperience;

import java.util.Map;

import rx.Observable;

/**
 * Doctor lookups and attention actions. The attention actions all take userId before doctorId.
 */
public interface IDoctorDataSource extends DontProguard {

    Observable<UniResult<Doctor>> doctor(String doctorId);

    /**
     * userId comes first here, as in isAttended and cancelAttention.
     */
    Observable<UniResult<Object>> attendDoctor(String userId, String doctorId);

    Observable<UniResult<Doctor>> attendedDoctors(String userId, Page page);

    Observable<UniResult<Doctor>> primaryDoctor(String userId);

    Observable<UniResult<Object>> isAttended(String userId, String doctorId);

    Observable<UniResult<Object>> cancelAttention(String userId, String doctorId);

    Observable<UniResult<Doctor>> findDoctorByAgentId(String doctorId);

    Observable<UniResult<Doctor>> searchAttendingDoctor(String keyword, Page page);

    /**
     * Overload of doctor(String) that searches by a keyword and an area, with a page.
     */
    Observable<UniResult<Doctor>> doctor(String keyword, String area, Page page);

    Observable<UniResult<TreatmentExperience>> experience(String doctorId);

    /**
     * Service status comes back as a string-to-integer map.
     */
    Observable<UniResult<Map<String, Integer>>> doctorServiceStatus(String doctorId);

}
