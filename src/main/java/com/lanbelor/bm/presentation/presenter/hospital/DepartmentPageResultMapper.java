/*
 * Adapts a UniResultMapper to rx Func1 so Observable.map can use it. call casts its input to
 * UniResult, so any other type throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DepartmentPageResultMapper implements Func1 {
    private final UniResultMapper model;

    private DepartmentPageResultMapper(UniResultMapper model) {
        this.model = model;
    }

    /**
     * Returns the raw Func1 type, so callers lose the element type.
     */
    static Func1 of(UniResultMapper model) {
        return new DepartmentPageResultMapper(model);
    }

    @Override
    public Object call(Object o) {
        return model.map((UniResult) o);
    }
}
