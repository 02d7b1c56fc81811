/*
 * Wraps a raw UniResultMapper as a Func1 from a doctor result to a doctor-model result, for use in
 * a map step of ConversationInfoPresenter.loadDoctor.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;


import rx.functions.Func1;

final class DoctorInfoResultMapper implements Func1<UniResult<DoctorDto>, UniResult<IDoctorModel>> {

    private final UniResultMapper converter;

    private DoctorInfoResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1<UniResult<DoctorDto>, UniResult<IDoctorModel>> create(UniResultMapper converter) {
        return new DoctorInfoResultMapper(converter);
    }

    @Override
    public UniResult<IDoctorModel> call(UniResult<DoctorDto> listUniResult) {
        // The unchecked cast holds only if the wrapped mapper was built over a DoctorDto to
        // IDoctorModel converter, because the raw type gives no compile-time check.
        return (UniResult<IDoctorModel>) converter.map(listUniResult);
    }
}
