/*
 * Adapts a UniResultMapper into an RxJava Func1, so that a whole UniResult can be converted inside
 * an Observable map step.
 */
package com.lanbelor.bm.presentation.presenter.treatcenter;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ResultMapper implements Func1 {

    private final UniResultMapper converter;

    private ResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    /**
     * The raw Func1 is handed out as a typed one, which causes the unchecked warning. Its call
     * method only casts the input and delegates to the converter's map.
     */
    @SuppressWarnings("unchecked")
    static <T, R> Func1<UniResult<T>, UniResult<R>> wrap(UniResultMapper<T, R> converter) {
        return new ResultMapper(converter);
    }

    @Override
    public Object call(Object o) {
        return converter.map((UniResult) o);
    }
}
