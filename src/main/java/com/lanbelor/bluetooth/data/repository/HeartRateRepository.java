/*
 * Implements the heart-rate service by forwarding each call to the data source from
 * DataSourceFactory2 and converting between the HeartRate entity and HeartRateDto with one
 * converter. save runs the converter backwards with mapBack before storing; reads map entities
 * forwards, singly for latest or through a UniResultMapper for page. delete passes through with no
 * conversion.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.api.service.HeartRateService;
import com.lanbelor.bluetooth.data.datasource.DataSourceFactory2;
import com.lanbelor.bluetooth.data.entity.HeartRate;
import com.lanbelor.bluetooth.data.mapper.HeartRateMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class HeartRateRepository implements HeartRateService {
    /**
     * Injected by AndroidAnnotations from HeartRateMapper; HeartRateRepositoryBinder overwrites it
     * with a mapper built from a Context.
     */
    @Bean(HeartRateMapper.class) protected TwoWayMapper<HeartRate, HeartRateDto> heartRateConverter;

    @Override
    public Observable<UniResult<HeartRateDto>> page(String userId, Page page) {
        // The data source is looked up from DataSourceFactory2 on every call, not kept in a field.
        return DataSourceFactory2.heartRateDataSource().page(userId, page)
                .map(HeartRatePageMapper.of(new UniResultMapper<>(heartRateConverter)));
    }

    @Override
    public Observable<UniResult<Object>> delete(String userId) {
        return DataSourceFactory2.heartRateDataSource().delete(userId);
    }

    @Override
    public Observable<UniResult<Object>> save(HeartRateDto dto) {
        return DataSourceFactory2.heartRateDataSource().save(heartRateConverter.mapBack(dto));
    }

    @Override
    public Observable<HeartRateDto> latest(String userId) {
        return DataSourceFactory2.heartRateDataSource().latest(userId).map(HeartRateLatestMapper.of(heartRateConverter));
    }
}
