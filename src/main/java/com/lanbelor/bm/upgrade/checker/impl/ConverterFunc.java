/*
 * Adapts a Mapper into a raw RxJava Func1 so it can be placed in an observable chain through map.
 */
package com.lanbelor.bm.upgrade.checker.impl;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class ConverterFunc implements Func1 {

    private final Mapper converter;

    private ConverterFunc(Mapper converter) {
        this.converter = converter;
    }

    static Func1 create(Mapper converter) {
        return new ConverterFunc(converter);
    }

    @Override
    public Object call(Object o) {
        // The input must be a List; any other type fails this cast with a ClassCastException.
        return converter.mapList((List) o);
    }
}
