package com.lanbelor.bm.presentation.presenter.doctor;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

/**
 * Adapts a UniResultMapper to a raw Func1 for map. Any input that is not a UniResult throws
 * ClassCastException into the chain's error handler.
 */
final class DoctorResultMapper implements Func1 {
    private final UniResultMapper converter;

    private DoctorResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new DoctorResultMapper(converter);
    }

    @Override
    public Object call(Object object) {
        return converter.map((UniResult) object);
    }
}
