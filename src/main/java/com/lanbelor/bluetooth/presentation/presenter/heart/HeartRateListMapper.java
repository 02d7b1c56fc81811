/*
 * Adapts a Mapper to an RxJava Func1 over lists, so loadRecords can convert a whole page in one
 * map step. call delegates to the converter's mapList.
 */
package com.lanbelor.bluetooth.presentation.presenter.heart;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class HeartRateListMapper<D, M> implements Func1<List<D>, List<M>> {

    private final Mapper<D, M> converter;

    static <D, M> Func1<List<D>, List<M>> create(Mapper<D, M> converter) {
        return new HeartRateListMapper<>(converter);
    }

    private HeartRateListMapper(Mapper<D, M> converter) {
        this.converter = converter;
    }

    @Override
    public List<M> call(List<D> o) {
        return converter.mapList(o);
    }
}
