/*
 * Adapts a UniResultMapper from DoctorDto to IDoctorModel into an RxJava Func1 so
 * DoctorListPresenter.loadDoctors converts a whole UniResult in one map step; create is the only
 * way to obtain one.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import java.util.List;

import rx.functions.Func1;

final class DoctorResultMapper implements Func1<UniResult<DoctorDto>, UniResult<IDoctorModel>> {
    private final UniResultMapper<DoctorDto, IDoctorModel> converter;

    private DoctorResultMapper(UniResultMapper<DoctorDto, IDoctorModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<DoctorDto>, UniResult<IDoctorModel>> create(final UniResultMapper<DoctorDto, IDoctorModel> converter) {
        return new DoctorResultMapper(converter);
    }

    @Override
    public UniResult<IDoctorModel> call(UniResult<DoctorDto> rst) {
        // loadDoctors filters out null results and codes other than 1 before this call.
        return converter.map(rst);
    }
}
