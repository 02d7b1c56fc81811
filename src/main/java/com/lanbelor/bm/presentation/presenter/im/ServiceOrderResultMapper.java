/*
 * Adapts a raw UniResultMapper to a Func1 so that ServiceOrderPresenter.loadServiceOrder can
 * convert a service-order result into a service-order-model result inside its map chain.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;


import rx.functions.Func1;

final class ServiceOrderResultMapper implements Func1<UniResult<ServiceOrderDto>, UniResult<IServiceOrderModel>> {

    private final UniResultMapper converter;

    private ServiceOrderResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1<UniResult<ServiceOrderDto>, UniResult<IServiceOrderModel>> create(UniResultMapper converter) {
        return new ServiceOrderResultMapper(converter);
    }

    @Override
    public UniResult<IServiceOrderModel> call(UniResult<ServiceOrderDto> listUniResult) {
        // The raw mapper's output is untyped. This cast relies on the mapper having been created
        // over a ServiceOrderDto to IServiceOrderModel converter, and that is not verified here.
        return (UniResult<IServiceOrderModel>) converter.map(listUniResult);
    }
}
