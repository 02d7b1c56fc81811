/*
 * Adapts a UniResultMapper into a Func1 so listBranchesByStore can map each UniResult of
 * MedicineStoreBranch to one of LocationInfo. It does the same as MedicineStoreBranchPageMapFunc.
 * wrap accepts a raw mapper, so matching element types are the caller's responsibility.
 */
package com.lanbelor.bm.data.repository2;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.domain.model.LocationInfo;

import rx.functions.Func1;

final class MedicineStoreBranchQueryMapFunc implements Func1<UniResult<MedicineStoreBranch>, UniResult<LocationInfo>> {
    private final UniResultMapper<MedicineStoreBranch, LocationInfo>
            converter;

    @SuppressWarnings("unchecked")
    private MedicineStoreBranchQueryMapFunc(UniResultMapper converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Func1 wrap(UniResultMapper converter) {
        return new MedicineStoreBranchQueryMapFunc(converter);
    }

    @Override
    public UniResult<LocationInfo> call(UniResult<MedicineStoreBranch> medicineStoreBranchUniResult) {
        return converter.map2(medicineStoreBranchUniResult);
    }
}
