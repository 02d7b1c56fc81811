/*
 * Adapts a Mapper into an Rx Func1 whose call casts its input to a List and returns mapper.mapList
 * of it, so a whole list converts inside one map step.
 */
package com.lanbelor.bm.presentation.presenter.patient;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class PatientListMapper implements Func1 {
    private final Mapper mapper;

    private PatientListMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(Mapper mapper) {
        return new PatientListMapper(mapper);
    }

    @Override
    public Object call(Object input) {
        return this.mapper.mapList((List) input);
    }
}
