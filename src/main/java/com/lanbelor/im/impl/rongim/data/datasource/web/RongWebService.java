/*
 * Retrofit interface for the token endpoint. It posts userId, name and portraitUri as a
 * form-encoded body, sends the caller's map as HTTP headers, and yields an Observable of
 * TokenResult.
 */
package com.lanbelor.im.impl.rongim.data.datasource.web;

import com.lanbelor.im.impl.rongim.data.entity.TokenResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

public interface RongWebService {

    @FormUrlEncoded
    @POST("/user/getToken.json")
    Observable<TokenResult> getToken(@HeaderMap Map<String, String> header,
                                     @Field("userId") String uid,
                                     @Field("name") String nickname,
                                     @Field("portraitUri") String portrait);

}
