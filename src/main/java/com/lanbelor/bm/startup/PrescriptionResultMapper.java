package com.lanbelor.bm.startup;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;

import java.util.List;

import rx.functions.Func1;

/**
 * Adapts a result mapper to an Rx map function for prescription results.
 */
final class PrescriptionResultMapper implements Func1<UniResult<List<PrescriptionOrder2>>, UniResult<List<IPrescriptionModel>>> {
    private final UniResultMapper mapper;

    private PrescriptionResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1<UniResult<List<PrescriptionOrder2>>, UniResult<List<IPrescriptionModel>>> create(UniResultMapper mapper) {
        return new PrescriptionResultMapper(mapper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public UniResult<List<IPrescriptionModel>> call(UniResult<List<PrescriptionOrder2>> o) {
        return (UniResult<List<IPrescriptionModel>>) mapper.map(o);
    }
}
