/*
 * Sends an XML order request through the XML endpoint of WechatOrderApi and returns the response
 * body text.
 */
package com.lanbelor.pay.impl.wechat;

import com.bm.lib.common.android.data.net.RetrofitManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class WechatOrderClient {

    public String createOrder(String requestString) throws IOException {
        // A Retrofit service is built on every call, execute blocks the calling thread, and body()
        // is null for a non-2xx reply.
        WechatOrderApi orderApi = RetrofitManager.getHttpRetrofit("https://api.mch.weixin.qq.com").create(WechatOrderApi.class);
        Call<String> call = orderApi.unifiedOrderXml(requestString);
        Response<String> response = call.execute();
        String result = response.body();
        return result;
    }
}
