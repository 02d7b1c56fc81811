/*
 * Loads advertisements as observables of UniResult<Location2>, either for a given int type or,
 * with no argument, for the index page.
 */
package com.lanbelor.bm.domain.repository;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.Location2;

import rx.Observable;

/**
 * Home-page content (advertisements); implemented by data.repository3.AdvertisementRepository.
 */
public interface ContentRepository {
    Observable<UniResult<Location2>> getAdvertisement(int type);

    Observable<UniResult<Location2>> getIndexAdvertisement();
}
