/*
 * Adapts a UniResultMapper to an RxJava Func1, so DevicePresenter.loadDevices can pass it to map.
 * call hands each UniResult straight to the wrapped mapper's map.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ResultMapper<D, M> implements Func1<UniResult<D>, UniResult<M>> {

    private final UniResultMapper<D, M> mapper;

    static <D, M> Func1<UniResult<D>, UniResult<M>> create(UniResultMapper<D, M> mapper) {
        return new ResultMapper<>(mapper);
    }

    private ResultMapper(UniResultMapper<D, M> mapper) {
        this.mapper = mapper;
    }

    @Override
    public UniResult<M> call(UniResult<D> o) {
        return mapper.map(o);
    }
}
