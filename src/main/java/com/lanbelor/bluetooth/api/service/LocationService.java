/*
 * Contract for sending a user's longitude and latitude, answered by an Observable of a UniResult.
 */
package com.lanbelor.bluetooth.api.service;

import com.bm.lib.common.android.data.entity.UniResult;

import rx.Observable;

public interface LocationService {
    /**
     * Both coordinates are doubles; this contract puts no range on them.
     */
    Observable<UniResult<Object>> saveLocation(String userId,
                                               double longitude,
                                               double latitude);
}
