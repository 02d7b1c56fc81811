/*
 * Bridges a UniResultMapper to rx Func1 for Observable.map. call casts each item to UniResult
 * before mapping, so a different type throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class HospitalResultMapper implements Func1 {
    private final UniResultMapper model;

    private HospitalResultMapper(UniResultMapper model) {
        this.model = model;
    }

    /**
     * Hands back a raw Func1, so generic checks are lost at the call site.
     */
    static Func1 of(UniResultMapper model) {
        return new HospitalResultMapper(model);
    }

    @Override
    public Object call(Object o) {
        return model.map((UniResult) o);
    }
}
