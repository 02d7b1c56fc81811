/*
 * Fetches a disease by name, plus the treatment centers and doctors recommended for it. The
 * disease lookup goes through DiseaseApi. Both recommendation lists build the same
 * RecommendQueryParams and call RecommendApi, differing only in the method called and its first
 * fixed argument.
 */
package com.lanbelor.bm.data.datasource.web.disease;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.disease.DiseaseBaseDataSource;
import com.lanbelor.bm.data.datasource.web.recommend.RecommendApi;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import rx.Observable;

public class DiseaseWebDataSource extends DiseaseBaseDataSource {
    @Override
    public Observable<UniResult<Disease>> getDisease(String diseaseName) {
        // The name goes out unchanged as the diseaseName query of getDiseaseNameByInfo.
        return RetrofitManager.getBaseRetrofit().create(DiseaseApi.class).getDiseaseByInfo(diseaseName);
    }

    @Override
    public Observable<UniResult<TreatCenter>> getTreatCenters(String disease, DiseaseFilterData filter, Page page) {
        // filter.keyword is sent as the area and filter.diseaseDescription as the department.
        // filter and page are dereferenced directly, so neither may be null.
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.disease = disease;
        queryParams.area = filter.keyword;
        queryParams.department = filter.diseaseDescription;
        // The fixed values 1 and 3 come before the paging fields; page.page and page.pageSize are
        // passed through unchanged.
        return RetrofitManager.getBaseRetrofit()
                .create(RecommendApi.class)
                .getRecommendTreatCenters(
                        1, 3, page.page, page.pageSize, queryParams
                );
    }

    @Override
    public Observable<UniResult<Doctor>> getDoctors(String disease, DiseaseFilterData filter, Page page) {
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.disease = disease;
        queryParams.area = filter.keyword;
        queryParams.department = filter.diseaseDescription;
        // Passes 0 where getTreatCenters passes 1; the rest of the query is built the same way.
        return RetrofitManager.getBaseRetrofit()
                .create(RecommendApi.class)
                .getRecommendDoctors(
                        0, 3, page.page, page.pageSize, queryParams
                );
    }
}
