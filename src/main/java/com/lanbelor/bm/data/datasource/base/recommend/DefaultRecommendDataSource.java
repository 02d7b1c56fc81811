/*
 * Implements the recommended doctor and treat-center listings with single null emissions, ignoring
 * page index, page size and query params.
 */
package com.lanbelor.bm.data.datasource.base.recommend;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import rx.Observable;

public class DefaultRecommendDataSource implements RecommendDataSource2 {

    /**
     * A negative pageIndex, a zero pageSize or null params all give the same one null item,
     * because no argument is read.
     */
    @Override
    public Observable<UniResult<Doctor>> listRecommendedDoctors(int pageIndex, int pageSize, RecommendQueryParams params) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<TreatCenter>> listRecommendedTreatCenters(int pageIndex, int pageSize, RecommendQueryParams params) {
        return Observable.just(null);
    }
}
