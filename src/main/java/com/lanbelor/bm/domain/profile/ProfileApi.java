package com.lanbelor.bm.domain.profile;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Medicine2;

import rx.Observable;

public interface ProfileApi {

    /**
     * A medicine is requested by its id string and returned as Medicine2.
     */
    Observable<UniResult<Medicine2>> getMedicine(String medicineId);
}
