package com.lanbelor.bm.data.datasource.base.location;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;

import rx.Observable;

public interface ILocationDataSource extends DontProguard {

    /**
     * Arguments bind by position: the province comes first, then the city.
     */
    Observable<UniResult<Location>> matchesLocation(String province, String city);

    Observable<MobileLocationResult> mobileLocation(String mobile);

}
