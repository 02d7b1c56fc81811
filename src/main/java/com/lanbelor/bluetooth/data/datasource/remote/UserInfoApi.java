/*
 * Retrofit declaration of the user-info call: a request with the custom verb rpc to /app/userinfo,
 * whose _method header names modifyUserInfo and whose query carries uid and values.
 */
package com.lanbelor.bluetooth.data.datasource.remote;

import com.bm.lib.common.android.data.entity.UniResult;

import java.util.Map;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface UserInfoApi {

    @HTTP(method = "rpc", path = "/app/userinfo")
    @Headers("_method:modifyUserInfo")
    Observable<UniResult<Object>> modifyUserInfo(@Query("uid") String userId,
                                           @Query("values") Map<String, Object> map);
}
