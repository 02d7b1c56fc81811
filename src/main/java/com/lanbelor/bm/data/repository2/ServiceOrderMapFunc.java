/*
 * Adapts a UniResultMapper into a Func1 so buildQuickPrescription can map each UniResult of
 * ServiceOrder to one of ServiceOrderDto. wrap and the constructor are raw-typed, leaving the
 * mapper's element types unchecked by the compiler.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;

import rx.functions.Func1;

final class ServiceOrderMapFunc implements Func1<UniResult<ServiceOrder>, UniResult<ServiceOrderDto>> {
    private final UniResultMapper<ServiceOrder, ServiceOrderDto>
            converter;

    @SuppressWarnings("unchecked")
    private ServiceOrderMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new ServiceOrderMapFunc(converter);
    }

    @Override
    public UniResult<ServiceOrderDto> call(UniResult<ServiceOrder> uniResult) {
        return converter.map2(uniResult);
    }
}
