/*
 * Implements the weight service over the weight data source from DataSourceFactory2, converting
 * between Weight entities and WeightBean with one converter. Reads map forward: page and
 * uniqueWeek through a new UniResultMapper per call, latest one item at a time. Writes come in two
 * forms: save converts a bean with mapBack, and saveEntity stores a ready entity without
 * conversion.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.dto.WeightBean;
import com.lanbelor.bluetooth.api.service.WeightService;
import com.lanbelor.bluetooth.data.datasource.DataSourceFactory2;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.data.mapper.WeightMapper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class WeightRepository implements WeightService {
    /**
     * Injected from WeightMapper by AndroidAnnotations, or replaced by WeightRepositoryBinder with
     * a mapper built from a Context.
     */
    @Bean(WeightMapper.class) protected TwoWayMapper<Weight, WeightBean> converter;

    @Override
    public Observable<UniResult<WeightBean>> page(String userId, Page page) {
        return DataSourceFactory2.weightDataSource().page(userId, page)
                .map(WeightPageMapper.of(new UniResultMapper<>(converter)));
    }

    @Override
    public Observable<UniResult<Object>> delete(String userId) {
        return DataSourceFactory2.weightDataSource().delete(userId);
    }

    @Override
    public Observable<UniResult<Object>> saveEntity(Weight entity) {
        // The entity reaches the same data-source save call that save(bean) uses after conversion.
        return DataSourceFactory2.weightDataSource().save(entity);
    }

    @Override
    public Observable<UniResult<WeightBean>> uniqueWeek(String userId) {
        // Uses WeightResultMapper, whose body matches WeightPageMapper.
        return DataSourceFactory2.weightDataSource().uniqueWeek(userId).map(
                WeightResultMapper.of(new UniResultMapper<>(converter)));
    }

    @Override
    public Observable<UniResult<Object>> save(WeightBean bean) {
        return DataSourceFactory2.weightDataSource().save(converter.mapBack(bean));
    }

    @Override
    public Observable<WeightBean> latest(String userId) {
        return DataSourceFactory2.weightDataSource().latest(userId).map(WeightLatestMapper.of(converter));
    }
}
