/*
 * Func1 adapter for Observable.map that forwards each result, cast to UniResult, to the wrapped
 * mapper's map2 and returns whatever map2 produces.
 */
package com.lanbelor.bm.data.live;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ListMapper implements Func1 {

    private final UniResultMapper mapper;

    private ListMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new ListMapper(mapper);
    }

    @Override
    public Object call(Object result) {
        return mapper.map2((UniResult) result);
    }

}
