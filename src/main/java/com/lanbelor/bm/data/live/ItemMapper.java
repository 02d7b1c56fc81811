/*
 * Wraps a UniResultMapper as an untyped Func1. call casts its argument to UniResult, so an
 * argument of any other type fails with a ClassCastException.
 */
package com.lanbelor.bm.data.live;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ItemMapper implements Func1 {

    private final UniResultMapper mapper;

    private ItemMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new ItemMapper(mapper);
    }

    @Override
    public Object call(Object itemUniResult) {
        return mapper.map2((UniResult) itemUniResult);
    }
}
