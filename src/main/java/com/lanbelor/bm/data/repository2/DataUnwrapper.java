/*
 * Generic RxJava Func1 that hands each UniResult to a UniResultMapper and returns the converted
 * result, so one adapter serves any pair of source and target types.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DataUnwrapper<F, T> implements Func1<UniResult<F>, UniResult<T>> {

    private final UniResultMapper<F, T> mapper;

    private DataUnwrapper(final UniResultMapper<F, T> mapper) {
        this.mapper = mapper;
    }

    static <F, T> DataUnwrapper<F, T> create(final UniResultMapper<F, T> uniResultMapper) {
        return new DataUnwrapper<F, T>(uniResultMapper);
    }


    @Override
    public UniResult<T> call(UniResult<F> result) {
        // The whole result goes to map2, with no checks here.
        return mapper.map2(result);
    }
}
