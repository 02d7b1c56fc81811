/*
 * Requests an IM user token from the RongCloud server API through Retrofit and returns it as an rx
 * Observable of TokenResult. getToken first builds signed authentication headers from the app key
 * and secret. It then posts the user id, name and portrait through RongWebService with those
 * headers.
 */
package com.lanbelor.im.impl.rongim.data.datasource.web;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.im.impl.rongim.RongSigner;
import com.lanbelor.im.impl.rongim.data.datasource.base.RongBaseDataSource;
import com.lanbelor.im.impl.rongim.data.entity.TokenResult;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RongWebDataSource extends RongBaseDataSource {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Observable<TokenResult> getToken(String appKey, String appSecret, String uid, String nickname, String portrait) {
        // Headers are rebuilt on every call, so each request carries its own nonce and timestamp.
        Map<String, String> headers = headers(appKey, appSecret);

         return RetrofitManager
                 .getHttpRetrofit(AspectDefaults.local("https://api.cn.ronghub.com"))
                 .create(RongWebService.class)
                 .getToken(headers, uid, nickname, portrait);
    }

    /**
     * Builds the four RC- headers: a random nonce from 0 to 999999, the current time in whole
     * seconds, and a RongSigner signature over secret, nonce and time joined in that order. For
     * example, secret "s", nonce 42 and time 1000 sign the text "s421000". The signed nonce and
     * time are the same strings that are sent.
     */
    private Map<String, String> headers(String appKey, String appSecret) {
        String nonce = String.valueOf(RANDOM.nextInt(1000000));
        String time = String.valueOf(System.currentTimeMillis() / 1000);

        String sign = RongSigner.sign(appSecret + nonce + time);

        Map<String, String> headers = new HashMap<>();
        headers.put("RC-App-Key", appKey);
        headers.put("RC-Nonce", nonce);
        headers.put("RC-Timestamp", time);
        headers.put("RC-Signature", sign);
        return headers;
    }

}
