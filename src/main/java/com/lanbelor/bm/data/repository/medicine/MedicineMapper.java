/*
 * Wraps a UniResultMapper from Medicine to Medicine2 as an RxJava Func1, which MedicineRepository
 * uses to convert the result of a single medicine lookup. The mapper is fixed once create builds
 * the instance.
 */
package com.lanbelor.bm.data.repository.medicine;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.domain.model.Medicine2;

import rx.functions.Func1;

final class MedicineMapper implements Func1<UniResult<Medicine>, UniResult<Medicine2>> {

    private final UniResultMapper<Medicine, Medicine2> mapper;

    private MedicineMapper(final UniResultMapper<Medicine, Medicine2> mapper) {
        this.mapper = mapper;
    }

    static MedicineMapper create(final UniResultMapper<Medicine, Medicine2> mapper) {
        return new MedicineMapper(mapper);
    }

    @Override
    public UniResult<Medicine2> call(UniResult<Medicine> medicineUniResult) {
        // Conversion is left entirely to map2 of the stored mapper.
        return mapper.map2(medicineUniResult);
    }
}
