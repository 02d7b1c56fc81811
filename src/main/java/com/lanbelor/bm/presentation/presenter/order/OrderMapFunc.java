/*
 * Raw-typed Func1 that casts its input to a List and returns mapper.mapList of it, so callers
 * receive an Object and must cast the mapped list themselves.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class OrderMapFunc implements Func1 {
    private final Mapper mapper;

    private OrderMapFunc(Mapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(Mapper mapper) {
        return new OrderMapFunc(mapper);
    }

    @Override
    public Object call(Object o) {
        return mapper.mapList((List) o);
    }
}
