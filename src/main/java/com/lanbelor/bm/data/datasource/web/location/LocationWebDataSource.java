/*
 * Serves location lookups over the network. Province and city matching goes to the app's base
 * Retrofit. Phone-number lookup goes to a Retrofit built for an external host, and the request
 * carries a fixed key and response format. Each method creates a LocationApi proxy and returns its
 * Observable without mapping the result.
 */
package com.lanbelor.bm.data.datasource.web.location;

import com.bm.lib.common.android.common.functional.StringUtils;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.location.BaseLocationDataSource;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;

import rx.Observable;

public class LocationWebDataSource extends BaseLocationDataSource {

    /**
     * Host for the phone-location service; mobileLocation builds its Retrofit from this instead of
     * using the base one.
     */
    private static final String URL_JU_HE_API = "https://apis.juhe.cn";
    /**
     * Sent as the key query value on every mobile lookup.
     */
    private static final String APP_KEY_JU_HE = "YOUR_JUHE_APP_KEY";
    /**
     * Passed as dtype to ask the phone-location service for a JSON reply.
     */
    private static final String JSON = "json";

    /**
     * Both names go through StringUtils.toDisplayString before they become query values.
     */
    @Override
    public Observable<UniResult<Location>> matchesLocation(String province, String city) {
        return RetrofitManager.getBaseRetrofit().create(LocationApi.class).getLocationByProvinceCity(StringUtils.toDisplayString(province), StringUtils.toDisplayString(city));
    }

    @Override
    public Observable<MobileLocationResult> mobileLocation(String phone) {
        // The phone number is forwarded unchanged, and only the key and format are added here.
        return RetrofitManager.getHttpRetrofit(URL_JU_HE_API).create(LocationApi.class).getMobileLocation(phone, APP_KEY_JU_HE, JSON);
    }
}
