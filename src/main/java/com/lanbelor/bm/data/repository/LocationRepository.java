/*
 * Implements LocationApi on top of the location data source from DataSourceProvider. Region
 * lookups pass the raw result through a UniResultMapper that wraps the location mapper; mobile
 * lookups return the data source's result unchanged.
 */
package com.lanbelor.bm.data.repository;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.MobileLocationResult;
import com.lanbelor.bm.data.mapper.LocationMapper;
import com.lanbelor.bm.domain.model.NameValue;
import com.lanbelor.bm.domain.location.LocationApi;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class LocationRepository implements LocationApi {

    @Bean(LocationMapper.class)
    protected Mapper<Location, NameValue> locationMapper;

    @Override
    public Observable<UniResult<NameValue>> queryRegion(String province, String city) {
        // A new wrapper is built on every call, so a mapper replaced through
        // ContextLocationRepository takes effect on the next query.
        UniResultMapper uniResultMapper = new UniResultMapper<>(locationMapper);
        // LocationResultMapper adapts the wrapper to Func1 so that Observable.map can apply it to
        // each emitted result.
        return DataSourceProvider.getLocationDataSource()
                .matchesLocation(province, city)
                .map(LocationResultMapper.create(uniResultMapper));
    }

    @Override
    public Observable<MobileLocationResult> queryMobileLocation(String mobile) {
        return DataSourceProvider.getLocationDataSource().mobileLocation(mobile);
    }

}
