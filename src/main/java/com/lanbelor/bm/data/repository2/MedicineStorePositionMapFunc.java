/*
 * Adapts a UniResultMapper into a Func1 so searchNearbyStores can map each UniResult of
 * MedicineStore to one of MedicineStoreModel2. It works like MedicineStorePageMapFunc. wrap takes
 * a raw mapper, so the caller must supply one built for these types.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;

import rx.functions.Func1;

final class MedicineStorePositionMapFunc implements Func1<UniResult<MedicineStore>, UniResult<MedicineStoreModel2>> {
    private final UniResultMapper<MedicineStore, MedicineStoreModel2>
            converter;

    @SuppressWarnings("unchecked")
    private MedicineStorePositionMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new MedicineStorePositionMapFunc(converter);
    }

    @Override
    public UniResult<MedicineStoreModel2> call(UniResult<MedicineStore> medicineStoreUniResult) {
        return converter.map2(medicineStoreUniResult);
    }
}
