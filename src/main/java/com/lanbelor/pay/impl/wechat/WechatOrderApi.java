/*
 * Retrofit declarations for two POSTs to the same unified-order path: one sends a prebuilt OkHttp
 * body as JSON and returns the raw body, and the other sends and receives XML as strings.
 */
package com.lanbelor.pay.impl.wechat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WechatOrderApi {

    @Headers({"Accept:application/json", "Content-Type:application/json;charset=utf-8"})
    @POST("/pay/unifiedorder")
    Call<ResponseBody> unifiedOrderJson(@Body RequestBody request);

    @Headers({"Accept:application/xml", "Content-Type:application/xml;charset=utf-8"})
    @POST("/pay/unifiedorder")
    Call<String> unifiedOrderXml(@Body String request);
}
