package com.lanbelor.bm.data.datasource.base.search;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.IdNameEntity;

import rx.Observable;

/**
 * Two parameterless lookups, primary and secondary, both returning IdNameEntity records in
 * UniResult.
 */
public interface IdNameDataSource {

    Observable<UniResult<IdNameEntity>> getPrimaryIdName();

    Observable<UniResult<IdNameEntity>> getSecondaryIdName();

}
