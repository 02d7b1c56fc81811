package com.lanbelor.bm.domain.profile;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Medicine2;

import rx.Observable;

public interface ProfileApi {

    /**
     * Profile is requested by a type string and returned as Medicine2.
     */
    Observable<UniResult<Medicine2>> getProfile(String type);
}
