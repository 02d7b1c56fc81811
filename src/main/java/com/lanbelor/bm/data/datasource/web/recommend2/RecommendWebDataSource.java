/*
 * Adapts the recommend data-source contract to RecommendApi, fixing the type and status arguments
 * so callers pass only paging and the filter params.
 */
package com.lanbelor.bm.data.datasource.web.recommend2;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.recommend.DefaultRecommendDataSource;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;

import rx.Observable;

public class RecommendWebDataSource extends DefaultRecommendDataSource {
    @Override
    public Observable<UniResult<Doctor>> listRecommendedDoctors(int page, int pageSize, RecommendQueryParams params) {
        return RetrofitManager.getBaseRetrofit()
                .create(RecommendApi.class)
                .getDoctors(0, 3, page, pageSize, params);
    }

    @Override
    public Observable<UniResult<TreatCenter>> listRecommendedTreatCenters(int page, int pageSize, RecommendQueryParams params) {
        return RetrofitManager.getBaseRetrofit()
                .create(RecommendApi.class)
                .getTreatCenters(1, 3, page, pageSize, params);
    }
}
