/*
 * Adapts a UniResultMapper from Medicine2 to IMedicineModel into an RxJava Func1 so it can be
 * passed to map in MedicinePresenter.loadMedicines. The private constructor leaves create as the
 * only way to build one, and call hands each UniResult straight to the wrapped converter and
 * returns its output.
 */
package com.lanbelor.bm.presentation.presenter.medicine;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.presentation.model.IMedicineModel;

import rx.functions.Func1;

final class MedicineResultMapper implements Func1<UniResult<Medicine2>, UniResult<IMedicineModel>> {
    private final UniResultMapper<Medicine2, IMedicineModel> converter;

    private MedicineResultMapper(UniResultMapper<Medicine2, IMedicineModel> converter) {
        this.converter = converter;
    }

    static Func1<UniResult<Medicine2>, UniResult<IMedicineModel>> create(UniResultMapper<Medicine2, IMedicineModel> converter) {
        return new MedicineResultMapper(converter);
    }

    @Override
    public UniResult<IMedicineModel> call(UniResult<Medicine2> medicine2UniResult) {
        return converter.map(medicine2UniResult);
    }
}
