/*
 * Implements the location service by delegating to the range data source of DataSourceFactory2.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.service.LocationService;
import com.lanbelor.bluetooth.data.datasource.DataSourceFactory2;

import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class LocationRepository implements LocationService {
    @Override
    public Observable<UniResult<Object>> saveLocation(String userId,
                                                      double longitude,
                                                      double latitude) {
        // The user id and both coordinates go unchanged to queryRange, whose observable is
        // returned as it is.
        return DataSourceFactory2.rangeDataSource().queryRange(userId, longitude, latitude);
    }
}
