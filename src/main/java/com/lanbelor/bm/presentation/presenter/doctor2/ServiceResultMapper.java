/*
 * Adapts a UniResultMapper from Service2 to IServiceModel into an RxJava Func1 so
 * ServicePresenter.loadService converts a whole UniResult in one map step; the private constructor
 * leaves create as the only way to build one.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.presentation.model.service.IServiceModel;

import java.util.List;

import rx.functions.Func1;

final class ServiceResultMapper implements Func1<UniResult<Service2>, UniResult<IServiceModel>> {
    private final UniResultMapper<Service2, IServiceModel> converter;

    private ServiceResultMapper(UniResultMapper<Service2, IServiceModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Service2>, UniResult<IServiceModel>> create(final UniResultMapper<Service2, IServiceModel> converter) {
        return new ServiceResultMapper(converter);
    }

    @Override
    public UniResult<IServiceModel> call(UniResult<Service2> rst) {
        // loadService drops null results and codes other than 1 before this runs.
        return converter.map(rst);
    }
}
