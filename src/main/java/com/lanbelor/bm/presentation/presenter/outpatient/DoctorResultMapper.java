/*
 * Adapts a UniResultMapper to RxJava's raw Func1, which DoctorListPresenter casts to a typed Func1
 * before passing it to map.
 */
package com.lanbelor.bm.presentation.presenter.outpatient;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class DoctorResultMapper  implements Func1 {

    private final UniResultMapper mapper;

    private DoctorResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(UniResultMapper mapper){
        return new DoctorResultMapper(mapper);
    }

    @Override
    public Object call(Object o) {
        // Input that is not a UniResult throws ClassCastException here.
        return mapper.map((UniResult)o);
    }
}
