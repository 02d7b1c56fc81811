/*
 * Func1 that LocationRepository.queryRegion passes to Observable.map. call casts each emitted
 * value to UniResult and returns the wrapped mapper's map2 result, so input of any other type
 * throws a ClassCastException.
 */
package com.lanbelor.bm.data.repository;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class LocationResultMapper implements Func1 {

    private final UniResultMapper mapper;

    private LocationResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new LocationResultMapper(mapper);
    }

    @Override
    public Object call(Object locationUniResult) {
        return mapper.map2((UniResult) locationUniResult);
    }

}
