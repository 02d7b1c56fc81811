/*
 * Retrofit declarations for the two upgrade calls: a version query sent with the custom HTTP
 * method rpc, and a plain GET that downloads a file.
 */
package com.lanbelor.bm.upgrade.data.datasource.web;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.upgrade.data.entity.Version;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface UpgradeApi {
    /**
     * The header and the type query value go with every version request; the web source always
     * passes type 0.
     */
    @HTTP(method = "rpc", path = "/home2/version")
    @Headers("_method:getLastVersion")
    Observable<UniResult<Version>> fetchVersion(@Query("type") int type);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
