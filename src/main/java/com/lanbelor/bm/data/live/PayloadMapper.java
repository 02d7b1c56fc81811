/*
 * Lets a UniResultMapper serve as an RxJava Func1. Instances come only from create, and call casts
 * its input to UniResult before delegating to map2.
 */
package com.lanbelor.bm.data.live;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class PayloadMapper implements Func1 {

    private final UniResultMapper mapper;

    private PayloadMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new PayloadMapper(mapper);
    }

    @Override
    public Object call(Object itemUniResult) {
        return mapper.map2((UniResult) itemUniResult);
    }

}
