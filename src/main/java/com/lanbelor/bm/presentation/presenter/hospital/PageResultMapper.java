/*
 * Wraps a UniResultMapper as a raw Func1 for Observable.map. call casts its input to UniResult, so
 * any other type throws ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class PageResultMapper implements Func1 {
    private final UniResultMapper model;

    private PageResultMapper(UniResultMapper model) {
        this.model = model;
    }

    /**
     * Returns an untyped Func1, so a wrong item type shows up only at run time.
     */
    static Func1 of(UniResultMapper model) {
        return new PageResultMapper(model);
    }

    @Override
    public Object call(Object o) {
        return model.map((UniResult) o);
    }
}
