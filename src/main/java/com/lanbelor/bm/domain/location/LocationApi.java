package com.lanbelor.bm.domain.location;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MobileLocationResult;
import com.lanbelor.bm.domain.model.NameValue;

import rx.Observable;

/**
 * Region lookups: the region of a province and city, and the location of a mobile number.
 */
public interface LocationApi {

    /**
     * The mobile lookup returns a bare MobileLocationResult, while the region lookup wraps its
     * NameValue in UniResult.
     */
    Observable<MobileLocationResult> queryMobileLocation(String mobile);

    Observable<UniResult<NameValue>> queryRegion(String province, String city);
}
