package com.lanbelor.bm.domain.location;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.MobileLocationResult;
import com.lanbelor.bm.domain.model.NameValue;

import rx.Observable;

/**
 * Video collection calls keyed by video id; adding also sends the video URL.
 */
public interface LocationApi {

    /**
     * Delete returns a bare MobileLocationResult, while add wraps its NameValue in UniResult.
     */
    Observable<MobileLocationResult> deleteVideoCollect(String videoId);

    Observable<UniResult<NameValue>> addVideoCollect(String videoId, String videoUrl);
}
