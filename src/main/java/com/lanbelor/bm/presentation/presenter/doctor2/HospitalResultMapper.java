/*
 * Adapts a UniResultMapper from HospitalDto to IHospitalModel into an RxJava Func1 so
 * HospitalPresenter.loadHospitals converts a whole UniResult in one map step; the private
 * constructor leaves create as the only way to build one.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import java.util.List;

import rx.functions.Func1;

final class HospitalResultMapper implements Func1<UniResult<HospitalDto>, UniResult<IHospitalModel>> {
    private final UniResultMapper<HospitalDto, IHospitalModel> converter;

    private HospitalResultMapper(UniResultMapper<HospitalDto, IHospitalModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<HospitalDto>, UniResult<IHospitalModel>> create(final UniResultMapper<HospitalDto, IHospitalModel> converter) {
        return new HospitalResultMapper(converter);
    }

    @Override
    public UniResult<IHospitalModel> call(UniResult<HospitalDto> rst) {
        // loadHospitals drops null results and codes other than 1 before this runs.
        return converter.map(rst);
    }
}
