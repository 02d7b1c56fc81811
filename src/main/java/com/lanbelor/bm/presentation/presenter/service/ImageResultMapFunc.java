/*
 * Raw RxJava Func1 that casts each emitted item to UniResult and returns whatever the captured
 * UniResultMapper's map gives back. An item that is not a UniResult throws ClassCastException
 * inside the stream.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class ImageResultMapFunc implements Func1 {
    private final UniResultMapper converter;

    private ImageResultMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new ImageResultMapFunc( converter);
    }

    @Override
    public Object call(Object t) {
        return converter.map((UniResult) t);
    }
}
