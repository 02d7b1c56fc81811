/*
 * Raw RxJava Func1 that casts each emitted item to a List and returns the captured Mapper's
 * mapList result for it, so a whole list is converted in one step.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class ListMapFunc implements Func1 {
    private final Mapper converter;

    private ListMapFunc(Mapper converter) {
        this.converter = converter;
    }

    static Func1 create(Mapper converter) {
        return new ListMapFunc( converter);
    }

    @Override
    public Object call(Object t) {
        return converter.mapList((List) t);
    }
}
