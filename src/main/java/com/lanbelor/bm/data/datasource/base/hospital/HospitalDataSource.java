package com.lanbelor.bm.data.datasource.base.hospital;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Hospital;

import rx.Observable;

/**
 * Hospital detail and its departments, both keyed by hospitalId.
 */
public interface HospitalDataSource {

    Observable<UniResult<Hospital>> getHospital(String hospitalId);

    /**
     * hospitalId comes first here, and the int type comes second.
     */
    Observable<UniResult<Department>> getDepartments(String hospitalId, int type);
}
