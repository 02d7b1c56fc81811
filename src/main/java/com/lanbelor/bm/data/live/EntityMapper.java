/*
 * Adapts a UniResultMapper to RxJava's Func1 so it can be passed to Observable.map. Each emitted
 * item is cast to UniResult and handed to the mapper's map2.
 */
package com.lanbelor.bm.data.live;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class EntityMapper implements Func1 {

    private final UniResultMapper mapper;

    private EntityMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new EntityMapper(mapper);
    }

    @Override
    public Object call(Object itemUniResult) {
        return mapper.map2((UniResult) itemUniResult);
    }

}
