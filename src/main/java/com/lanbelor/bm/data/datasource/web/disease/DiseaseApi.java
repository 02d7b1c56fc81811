package com.lanbelor.bm.data.datasource.web.disease;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Disease;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 查询疾病相关信息
 */
public interface DiseaseApi {
    /**
     * 按疾病名字查询疾病 ('尿毒症')
     *
     * @param diseaseName 疾病名字
     * @return 疾病
     */
    @Headers("_method:getDiseaseNameByInfo")
    @HTTP(path = "/Home2/Disease", method = "rpc")
    Observable<UniResult<Disease>> getDiseaseByInfo(@Query("diseaseName") String diseaseName);
}
