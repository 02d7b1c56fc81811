/*
 * Declares the Retrofit RPC calls for advertisements. Both post to the same path and are told
 * apart only by their _method header, with the type sent as a query parameter.
 */
package com.lanbelor.bm.data.datasource.web.advertisement;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Advertisement;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 广告
 */
interface AdvertisementApi {
    /**
     * 获取首页广告图
     *
     * @param type 广告类型
     */
    @Headers("_method:getAdvertisement")
    @HTTP(path = "/Home2/Advertisement", method = "rpc")
    Observable<UniResult<Advertisement>> getAdvertisement(@Query("type") int type);

    /**
     * Uses the same path as getAdvertisement; only the indexAD header value routes this call to a
     * different server method.
     */
    @Headers("_method:indexAD")
    @HTTP(path = "/Home2/Advertisement", method = "rpc")
    Observable<UniResult<Advertisement>> getIndexAdvertisement(@Query("type") int type);

}
