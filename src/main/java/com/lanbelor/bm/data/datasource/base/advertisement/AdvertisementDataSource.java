package com.lanbelor.bm.data.datasource.base.advertisement;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Advertisement;

import rx.Observable;

/**
 * Advertisement lookups. Each call returns an Observable of UniResult, either for the whole list
 * or for one id.
 */
public interface AdvertisementDataSource {

    Observable<UniResult<Advertisement>> getAdvertisements();

    Observable<UniResult<Advertisement>> getAdvertisement(int id);
}
