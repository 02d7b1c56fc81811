/*
 * Adapts a UniResultMapper into a Func1 so listStores can map each UniResult of MedicineStore to
 * one of MedicineStoreModel2. It matches MedicineStorePositionMapFunc. The raw-typed wrap leaves
 * the mapper's element types unchecked by the compiler.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;

import rx.functions.Func1;

final class MedicineStorePageMapFunc implements Func1<UniResult<MedicineStore>, UniResult<MedicineStoreModel2>> {
    private final UniResultMapper<MedicineStore, MedicineStoreModel2>
            converter;

    @SuppressWarnings("unchecked")
    private MedicineStorePageMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new MedicineStorePageMapFunc(converter);
    }

    @Override
    public UniResult<MedicineStoreModel2> call(UniResult<MedicineStore> medicineStoreUniResult) {
        return converter.map2(medicineStoreUniResult);
    }
}
