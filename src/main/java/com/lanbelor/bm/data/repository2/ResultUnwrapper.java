/*
 * Generic RxJava Func1 that delegates each UniResult to a UniResultMapper. It has the same shape
 * and behavior as DataUnwrapper in this package.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ResultUnwrapper<F, T> implements Func1<UniResult<F>, UniResult<T>> {

    private final UniResultMapper<F, T> mapper;

    private ResultUnwrapper(final UniResultMapper<F, T> mapper) {
        this.mapper = mapper;
    }

    static <F, T> ResultUnwrapper<F, T> create(final UniResultMapper<F, T> resultUniResultMapper) {
        return new ResultUnwrapper<F, T>(resultUniResultMapper);
    }

    @Override
    public UniResult<T> call(UniResult<F> result) {
        // The conversion and any handling of empty data are left to map2 of the stored mapper.
        return mapper.map2(result);
    }
}
