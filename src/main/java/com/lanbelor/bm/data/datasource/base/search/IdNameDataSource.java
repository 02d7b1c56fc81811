package com.lanbelor.bm.data.datasource.base.search;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.IdNameEntity;

import rx.Observable;

/**
 * Two parameterless lookups, the area-hospital tree and the department-disease tree, both
 * returning IdNameEntity records in UniResult.
 */
public interface IdNameDataSource {

    Observable<UniResult<IdNameEntity>> getAreaHospitalTree();

    Observable<UniResult<IdNameEntity>> getDepartmentDiseaseTree();

}
