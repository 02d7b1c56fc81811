/*
 * Wraps a UniResultMapper from Order to IServiceAppraiseModel as an RxJava Func1, with the same
 * types and behavior as AppraiseResultMapper; the private constructor leaves create, typed as the
 * Func1, as the only way to build one.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;

import java.util.List;

import rx.functions.Func1;

final class ResultMapper implements Func1<UniResult<Order>, UniResult<IServiceAppraiseModel>> {
    private final UniResultMapper<Order, IServiceAppraiseModel> converter;

    private ResultMapper(UniResultMapper<Order, IServiceAppraiseModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Order>, UniResult<IServiceAppraiseModel>> create(final UniResultMapper<Order, IServiceAppraiseModel> converter) {
        return new ResultMapper(converter);
    }

    @Override
    public UniResult<IServiceAppraiseModel> call(UniResult<Order> rst) {
        // Passes rst on without checking it for null or for its code.
        return converter.map(rst);
    }
}
