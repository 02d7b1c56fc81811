/*
 * Adapts a UniResultMapper to a raw RxJava Func1. Each call casts its argument to UniResult and
 * returns the mapper's result, so an input that is not a UniResult throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class UniResultMapFunc implements Func1 {

    private final UniResultMapper mapper;

    private UniResultMapFunc(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper) {
        return new UniResultMapFunc(mapper);
    }

    @Override public Object call(Object obj) {
        return mapper.map((UniResult) obj);
    }
}
