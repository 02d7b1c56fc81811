/*
 * Adapts a raw Mapper into an RxJava Func1 that casts the incoming item to a List and returns
 * mapper.mapList of it; OrderListPagePresenter uses it after dropping null lists.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class ServiceOrderMapFunc implements Func1<Object, Object> {
    private final Mapper mapper;

    private ServiceOrderMapFunc(Mapper mapper) {
        this.mapper = mapper;
    }

    static Func1<Object, Object> create(Mapper mapper) {
        return new ServiceOrderMapFunc(mapper);
    }

    @Override
    public Object call(Object o) {
        return mapper.mapList((List) o);
    }
}
