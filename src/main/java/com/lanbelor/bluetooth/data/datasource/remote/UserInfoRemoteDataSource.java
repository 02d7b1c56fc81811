/*
 * Serves range queries by sending the user's height and weight to the user-info endpoint and
 * returning that call's Observable unchanged.
 */
package com.lanbelor.bluetooth.data.datasource.remote;

import com.bm.lib.common.android.common.functional.JsonMap;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bluetooth.data.datasource.base.BaseRangeDataSource;

import java.util.Map;

import rx.Observable;

public class UserInfoRemoteDataSource extends BaseRangeDataSource {
    @Override
    public Observable<UniResult<Object>> queryRange(String userId, double height, double weight) {
        // Both numbers are turned into strings with String.valueOf, so a height of 170.0 goes out
        // as "170.0"; a new Retrofit proxy is created on every call.
        Map<String, Object> map = new JsonMap<>();
        map.put("u_hight", String.valueOf(height));
        map.put("u_weight", String.valueOf(weight));
        return RetrofitManager.getBaseRetrofit().create(UserInfoApi.class).modifyUserInfo(userId, map);
    }
}
