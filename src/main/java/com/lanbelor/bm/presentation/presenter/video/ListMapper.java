/*
 * Adapts a Mapper into a raw RxJava Func1 that casts its input to List and returns the Mapper's
 * mapList result.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.Mapper;

import java.util.List;

import rx.functions.Func1;

final class ListMapper implements Func1 {
    private final Mapper mapper;

    private ListMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    static Func1 create(Mapper mapper) {
        return new ListMapper(mapper);
    }

    @Override
    public Object call(Object items) {
        return this.mapper.mapList((List)items);
    }
}
