package com.lanbelor.bm.data.datasource.base.location;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;

import rx.Observable;

public interface ILocationDataSource extends DontProguard {

    /**
     * Arguments bind by position. The first one arrives as provinceId in BaseLocationDataSource.
     */
    Observable<UniResult<Location>> matchesLocation(String cityId, String ProvinceId);

    Observable<MobileLocationResult> mobileLocation(String mobile);

}
