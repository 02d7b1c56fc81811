/*
 * Contract for disease data: a lookup of one disease by name, and two paged lists, of treatment
 * centers and of doctors, each narrowed by a DiseaseFilterData.
 */
package com.lanbelor.bm.data.datasource.base.disease;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import rx.Observable;

public interface DiseaseDataSource {

    /**
     * Keyed by the disease name string, which is also the first argument of both list calls below.
     */
    Observable<UniResult<Disease>> getDisease(String diseaseName);

    /**
     * Both list calls take the same diseaseName, filterData and page arguments, in the same order.
     */
    Observable<UniResult<TreatCenter>> getTreatCenters(String diseaseName, DiseaseFilterData filterData, Page page);

    Observable<UniResult<Doctor>> getDoctors(String diseaseName, DiseaseFilterData filterData, Page page);
}
