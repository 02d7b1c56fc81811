/*
 * Adapts a UniResultMapper from TreatCenter to Consultation into an RxJava Func1, so
 * DoctorRepository can convert recommended treat center results with map(). The private
 * constructor makes create the only entry point.
 */
package com.lanbelor.bm.data.repository.doctor;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.TreatCenter;
import com.lanbelor.bm.domain.model.Consultation;

import rx.functions.Func1;

final class TreatCenterMapper implements Func1<UniResult<TreatCenter>, UniResult<Consultation>> {

    private final UniResultMapper<TreatCenter, Consultation> mapper;

    private TreatCenterMapper(final UniResultMapper<TreatCenter, Consultation> mapper) {
        this.mapper = mapper;
    }

    static TreatCenterMapper create(final UniResultMapper<TreatCenter, Consultation> mapper) {
        return new TreatCenterMapper(mapper);
    }

    @Override
    public UniResult<Consultation> call(UniResult<TreatCenter> treatCenterUniResult) {
        // The result is delegated whole to map2, so paging and status handling follow whatever the
        // wrapped UniResultMapper does.
        return mapper.map2(treatCenterUniResult);
    }
}
