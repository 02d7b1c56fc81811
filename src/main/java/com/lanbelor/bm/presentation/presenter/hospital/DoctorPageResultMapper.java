/*
 * Turns a UniResultMapper into a raw Func1 usable in Observable.map. Each item is cast to
 * UniResult before mapping, so another type fails with ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DoctorPageResultMapper implements Func1 {
    private final UniResultMapper model;

    private DoctorPageResultMapper(UniResultMapper model) {
        this.model = model;
    }

    /**
     * Callers receive a raw Func1 with no generic checks.
     */
    static Func1 of(UniResultMapper model) {
        return new DoctorPageResultMapper(model);
    }

    @Override
    public Object call(Object o) {
        return model.map((UniResult) o);
    }
}
