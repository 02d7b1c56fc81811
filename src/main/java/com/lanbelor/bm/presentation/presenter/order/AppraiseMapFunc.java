/*
 * Adapts a raw Mapper into an RxJava Func1 that casts each item to a List and returns
 * mapper.mapList of it; a non-list item fails with ClassCastException inside the stream.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class AppraiseMapFunc implements Func1<Object, Object> {
    private final Mapper mapper;

    private AppraiseMapFunc(Mapper mapper) {
        this.mapper = mapper;
    }

    static Func1<Object, Object> create(Mapper mapper) {
        return new AppraiseMapFunc(mapper);
    }

    @Override
    public Object call(Object o) {
        return mapper.mapList((List) o);
    }
}
