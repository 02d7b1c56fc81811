/*
 * Adapts a UniResultMapper from Order to IServiceAppraiseModel into an RxJava Func1, so
 * ServiceAppraisePresenter can convert a whole UniResult in one map step. The constructor is
 * private, and create returns the instance typed only as the Func1.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.Order;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;

import java.util.List;

import rx.functions.Func1;

final class AppraiseResultMapper implements Func1<UniResult<Order>, UniResult<IServiceAppraiseModel>> {
    private final UniResultMapper<Order, IServiceAppraiseModel> converter;

    private AppraiseResultMapper(UniResultMapper<Order, IServiceAppraiseModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Order>, UniResult<IServiceAppraiseModel>> create(final UniResultMapper<Order, IServiceAppraiseModel> converter) {
        return new AppraiseResultMapper(converter);
    }

    @Override
    public UniResult<IServiceAppraiseModel> call(UniResult<Order> rst) {
        // No checks happen here; loadAppraises drops null results and codes other than 1 before
        // this runs.
        return converter.map(rst);
    }
}
