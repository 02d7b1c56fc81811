/*
 * Two argument-free tree lookups, departments with diseases and areas with hospitals, both
 * returning IdNameEntity.
 */
package com.lanbelor.bm.domain.reference;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.IdNameEntity;

import rx.Observable;

public interface ReferenceApi {

    Observable<UniResult<IdNameEntity>> getDepartmentDiseaseTree();

    Observable<UniResult<IdNameEntity>> getAreaHospitalTree();


}
