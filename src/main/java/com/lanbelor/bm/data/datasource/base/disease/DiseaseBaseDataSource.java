/*
 * Abstract base that answers every DiseaseDataSource call with an Observable that emits a single
 * null and completes, so a subclass overrides only the lookups it backs with data.
 */
package com.lanbelor.bm.data.datasource.base.disease;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import rx.Observable;

public abstract class DiseaseBaseDataSource implements DiseaseDataSource {

    @Override
    public Observable<UniResult<Disease>> getDisease(String diseaseName) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> getTreatCenters(String diseaseName, DiseaseFilterData filterData, Page page) {
        // diseaseName, filterData and page are all ignored, so a null filter or page changes
        // nothing here.
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Doctor>> getDoctors(String diseaseName, DiseaseFilterData filterData, Page page) {
        return Observable.just(null);
    }
}
