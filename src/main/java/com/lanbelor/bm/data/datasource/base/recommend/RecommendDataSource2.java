/*
 * Declares two paged RxJava lookups, for recommended doctors and treat centers, each filtered by
 * RecommendQueryParams.
 */
package com.lanbelor.bm.data.datasource.base.recommend;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import rx.Observable;

public interface RecommendDataSource2 {

    /**
     * Pages are given as an int index and size rather than a Page object.
     */
    Observable<UniResult<Doctor>> listRecommendedDoctors(int page, int size, RecommendQueryParams params);

    Observable<UniResult<TreatCenter>> listRecommendedTreatCenters(int page, int size, RecommendQueryParams params);
}
