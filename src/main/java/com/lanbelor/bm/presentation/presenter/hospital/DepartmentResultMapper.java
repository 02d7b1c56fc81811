/*
 * Wraps a UniResultMapper in a raw Func1 for Observable.map. call casts each item to UniResult
 * before mapping, so a non-UniResult item throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DepartmentResultMapper implements Func1 {
    private final UniResultMapper model;

    private DepartmentResultMapper(UniResultMapper model) {
        this.model = model;
    }

    /**
     * The result is an untyped Func1, so type mismatches surface only at run time.
     */
    static Func1 of(UniResultMapper model) {
        return new DepartmentResultMapper(model);
    }

    @Override
    public Object call(Object o) {
        return model.map((UniResult) o);
    }
}
