package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import java.util.List;

import rx.functions.Func1;

/**
 * Wraps a UniResultMapper as a Func1 for doctor results in ConversationInfoPresenter.
 */
final class DoctorInfoResultMapper implements Func1<UniResult<List<DoctorDto>>, UniResult<List<IDoctorModel>>> {

    /**
     * This is a raw type, so element types are not checked here. The mapper passed in must convert
     * DoctorDto to IDoctorModel.
     */
    private final UniResultMapper converter;

    private DoctorInfoResultMapper(UniResultMapper converter) {
        this.converter = converter;
    }

    static Func1<UniResult<List<DoctorDto>>, UniResult<List<IDoctorModel>>> create(UniResultMapper converter) {
        return new DoctorInfoResultMapper(converter);
    }

    @Override
    public UniResult<List<IDoctorModel>> call(UniResult<List<DoctorDto>> listUniResult) {
        return converter.map(listUniResult);
    }
}
