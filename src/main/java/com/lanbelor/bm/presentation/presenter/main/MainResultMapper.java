/*
 * Adapts a UniResultMapper from Location2 to IContactModel into an RxJava Func1 so it can be
 * passed to map in MainPresenter.loadData. The private constructor leaves create as the only way
 * to build one, and call hands each UniResult straight to the wrapped converter and returns its
 * output.
 */
package com.lanbelor.bm.presentation.presenter.main;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Location2;
import com.lanbelor.bm.presentation.model.IContactModel;

import rx.functions.Func1;

final class MainResultMapper implements Func1<UniResult<Location2>, UniResult<IContactModel>> {
    private final UniResultMapper<Location2, IContactModel> converter;

    private MainResultMapper(UniResultMapper<Location2, IContactModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Location2>, UniResult<IContactModel>> create(UniResultMapper<Location2, IContactModel> converter) {
        return new MainResultMapper(converter);
    }

    @Override
    public UniResult<IContactModel> call(UniResult<Location2> location2UniResult) {
        return converter.map(location2UniResult);
    }
}
