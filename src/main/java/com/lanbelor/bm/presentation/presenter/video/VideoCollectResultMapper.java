/*
 * Wraps a UniResultMapper as a raw RxJava Func1: call casts its argument to UniResult and returns
 * the converter's mapping, so any other argument type throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class VideoCollectResultMapper implements Func1 {
    private final UniResultMapper converter;

    private VideoCollectResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new VideoCollectResultMapper(converter);
    }

    @Override
    public Object call(Object result) {
        return this.converter.map((UniResult)result);
    }
}
