/*
 * Implements the temperature service over the temperature data source from DataSourceFactory2,
 * converting between Temperature entities and TemperatureDto with one converter. save runs mapBack
 * on the DTO before storing; page and between map results forward through a fresh UniResultMapper
 * per call, and latest maps item by item. delete forwards untouched.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.TemperatureDto;
import com.lanbelor.bluetooth.api.service.TemperatureService;
import com.lanbelor.bluetooth.data.datasource.DataSourceFactory2;
import com.lanbelor.bluetooth.data.entity.Temperature;
import com.lanbelor.bluetooth.data.mapper.TemperatureMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class TemperatureRepository implements TemperatureService {
    /**
     * Filled by AndroidAnnotations from TemperatureMapper, or set directly by
     * TemperatureRepositoryBinder from a Context.
     */
    @Bean(TemperatureMapper.class) protected TwoWayMapper<Temperature, TemperatureDto> temperatureConverter;

    @Override
    public Observable<UniResult<TemperatureDto>> page(String userId, Page page) {
        return DataSourceFactory2.temperatureDataSource().page(userId, page)
                .map(TemperaturePageMapper.of(new UniResultMapper<>(temperatureConverter)));
    }

    @Override
    public Observable<UniResult<Object>> delete(String userId) {
        return DataSourceFactory2.temperatureDataSource().delete(userId);
    }

    @Override
    public Observable<UniResult<Object>> save(TemperatureDto dto) {
        return DataSourceFactory2.temperatureDataSource().save(temperatureConverter.mapBack(dto));
    }

    @Override
    public Observable<TemperatureDto> latest(String userId) {
        return DataSourceFactory2.temperatureDataSource().latest(userId).map(
                TemperatureLatestMapper.of(temperatureConverter));
    }

    @Override
    public Observable<UniResult<TemperatureDto>> between(String userId, long startTime, long endTime) {
        // startTime and endTime go to the data source as given; this layer does not check their
        // order.
        return DataSourceFactory2.temperatureDataSource().between(userId, startTime, endTime).map(
                TemperatureRangeMapper.of(new UniResultMapper<>(temperatureConverter)));
    }
}
