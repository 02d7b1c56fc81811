/*
 * Raw RxJava Func1 that casts each item to UniResult and maps it with the captured
 * UniResultMapper. OrderWritePresenter.submit uses it to turn order DTO envelopes into model
 * envelopes.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class UniResultMapFunc implements Func1 {
    private final UniResultMapper converter;

    private UniResultMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new UniResultMapFunc( converter);
    }

    @Override
    public Object call(Object t) {
        return converter.map((UniResult) t);
    }
}
