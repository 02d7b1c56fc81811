/*
 * Adapts a UniResultSingleDataMapper into an Rx Func1, so Observable.map can turn each
 * UniResultSingleData of Express into one of ServiceGroup. The constructor and wrap take raw types
 * with the warnings suppressed, so the compiler does not check the mapper's element types. Callers
 * must pass a mapper built for Express and ServiceGroup.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultSingleDataMapper;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.domain.model.ServiceGroup;

import rx.functions.Func1;

final class ExpressMapFunc implements Func1<UniResultSingleData<Express>, UniResultSingleData<ServiceGroup>> {
    private final UniResultSingleDataMapper<Express, ServiceGroup>
            converter;

    @SuppressWarnings("unchecked")
    private ExpressMapFunc(UniResultSingleDataMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultSingleDataMapper converter) {
        return new ExpressMapFunc(converter);
    }

    @Override
    public UniResultSingleData<ServiceGroup> call(UniResultSingleData<Express> ExpressUniResult) {
        return converter.map2(ExpressUniResult);
    }
}
