package com.lanbelor.bm.data.datasource.base.advertisement;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Advertisement;

import rx.Observable;

/**
 * Advertisement lookups. Each call returns an Observable of UniResult, either for the home-page
 * (index) advertisements or for one advertisement type.
 */
public interface AdvertisementDataSource {

    Observable<UniResult<Advertisement>> getIndexAdvertisement();

    Observable<UniResult<Advertisement>> getAdvertisement(int type);
}
