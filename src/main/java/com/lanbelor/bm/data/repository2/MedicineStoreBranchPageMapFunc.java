/*
 * Adapts a UniResultMapper into a Func1 so listStoreBranches can map each UniResult of
 * MedicineStoreBranch to one of LocationInfo. Its behaviour matches
 * MedicineStoreBranchQueryMapFunc. Because wrap is raw-typed, callers must themselves pass a
 * mapper for these element types.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.domain.model.LocationInfo;

import rx.functions.Func1;

final class MedicineStoreBranchPageMapFunc implements Func1<UniResult<MedicineStoreBranch>, UniResult<LocationInfo>> {
    private final UniResultMapper<MedicineStoreBranch, LocationInfo>
            converter;

    @SuppressWarnings("unchecked")
    private MedicineStoreBranchPageMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new MedicineStoreBranchPageMapFunc(converter);
    }

    @Override
    public UniResult<LocationInfo> call(UniResult<MedicineStoreBranch> medicineStoreBranchUniResult) {
        return converter.map2(medicineStoreBranchUniResult);
    }
}
