/*
 * Wraps a UniResultMapper as a raw Func1 so the presenters' Rx map steps can convert a whole
 * UniResult.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

/**
 * Adapts a {@link UniResultMapper} to an Rx map function.
 */
final class DiseaseResultMapper implements Func1 {
    private final UniResultMapper converter;

    private DiseaseResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    /**
     * Returns the raw instance under a typed Func1 signature, an unchecked conversion, so callers
     * keep their generic types.
     */
    @SuppressWarnings("unchecked")
    static <T, R> Func1<UniResult<T>, UniResult<R>> of(UniResultMapper<T, R> converter) {
        return new DiseaseResultMapper(converter);
    }

    /**
     * Casts the input to UniResult; any other type throws ClassCastException.
     */
    @Override
    public Object call(Object o) {
        return converter.map((UniResult) o);
    }
}
