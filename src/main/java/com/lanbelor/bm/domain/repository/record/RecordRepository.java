/*
 * Loads a hospital and its departments by hospital id; getDepartments also takes an int type whose
 * values are not fixed here.
 */
package com.lanbelor.bm.domain.repository.record;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;

import rx.Observable;

/**
 * A hospital and its departments; implemented by data.department.DepartmentRepositoryImpl.
 */
public interface RecordRepository {
    Observable<UniResult<Department2>> getDepartments(String hospitalId, int type);

    Observable<UniResult<HospitalDto>> getHospital(String hospitalId);
}
