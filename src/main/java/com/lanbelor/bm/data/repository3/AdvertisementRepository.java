/*
 * Both methods fetch from the advertisement data source returned by DataSourceProvider. Each wraps
 * the Advertisement-to-Location2 converter in a new UniResultMapper and maps every emitted
 * UniResult through it. The converter field must be set before either call, either by injection or
 * by AdvertisementRepositoryBean.
 */
package com.lanbelor.bm.data.repository3;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Advertisement;
import com.lanbelor.bm.data.mapper.AdvertisementMapper;
import com.lanbelor.bm.domain.model.Location2;
import com.lanbelor.bm.domain.repository.ContentRepository;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Loads advertisements from the data source and converts each item to Location2.
 */
@EBean
public class AdvertisementRepository implements ContentRepository {
    /**
     * The annotation processor fills this with AdvertisementMapper, or AdvertisementRepositoryBean
     * assigns it directly. Both methods read it on every call, so reassigning it affects only
     * later calls.
     */
    @Bean(AdvertisementMapper.class)
    protected Mapper<Advertisement, Location2> advertisementConverter;

    @Override
    public Observable<UniResult<Location2>> getAdvertisement(int type) {
        // type is passed to the data source unchanged.
        Observable<UniResult<Advertisement>> observable = DataSourceProvider.getAdvertisementDataSource().getAdvertisement(type);
        // The wrapper is built on each call rather than kept in a field, so it always uses the
        // converter that is current at call time.
        UniResultMapper resultMapper = new UniResultMapper<>(advertisementConverter);
        return observable.map(AdvertisementListMapper.create(resultMapper));
    }

    @Override
    public Observable<UniResult<Location2>> getIndexAdvertisement() {
        Observable<UniResult<Advertisement>> observable = DataSourceProvider.getAdvertisementDataSource().getIndexAdvertisement();
        UniResultMapper resultMapper = new UniResultMapper<>(advertisementConverter);
        // AdvertisementResultMapper makes the same converter call as the list mapper used for
        // getAdvertisement.
        return observable.map(AdvertisementResultMapper.create(resultMapper));
    }
}
