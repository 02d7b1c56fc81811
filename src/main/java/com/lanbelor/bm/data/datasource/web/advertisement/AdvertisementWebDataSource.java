/*
 * Implements the advertisement data source by creating an AdvertisementApi proxy from the base
 * Retrofit instance on each call and returning its Observable without mapping it.
 */
package com.lanbelor.bm.data.datasource.web.advertisement;

import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.advertisement.DefaultAdvertisementDataSource;
import com.lanbelor.bm.data.entity.Advertisement;

import rx.Observable;

/**
 * 广告
 */
public class AdvertisementWebDataSource extends DefaultAdvertisementDataSource {

    @Override
    public Observable<UniResult<Advertisement>> getAdvertisement(int type) {
        return RetrofitManager.getBaseRetrofit().create(AdvertisementApi.class).getAdvertisement(type);
    }

    /**
     * Callers pass no type here; the value 2 is always sent.
     */
    @Override
    public Observable<UniResult<Advertisement>> getIndexAdvertisement() {
        return RetrofitManager.getBaseRetrofit().create(AdvertisementApi.class).getIndexAdvertisement(2);
    }
}
