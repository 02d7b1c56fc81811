/*
 * Turns a UniResultMapper into an untyped RxJava Func1; call casts the incoming object to
 * UniResult before mapping, so passing anything else fails with ClassCastException.
 */
package com.lanbelor.bm.presentation.presenter.video;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;

import rx.functions.Func1;

final class VideoListResultMapper implements Func1 {
    private final UniResultMapper converter;

    private VideoListResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1 create(UniResultMapper converter) {
        return new VideoListResultMapper(converter);
    }

    @Override
    public Object call(Object result) {
        return this.converter.map((UniResult)result);
    }
}
