/*
 * Contract for weight records: paged listing, delete, save and latest, plus uniqueWeek and
 * first13Week queries keyed by uid. Like the temperature contract, it extends DontProguard. Only
 * latest returns the bare entity rather than a UniResult.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.Weight;

import rx.Observable;

public interface IWeightDataSource extends DontProguard {
    Observable<UniResult<Weight>> page(String deviceMac, Page page);

    Observable<UniResult<Object>> delete(String resultId);

    Observable<UniResult<Object>> save(Weight result);

    Observable<UniResult<Weight>> uniqueWeek(String uid);

    Observable<UniResult<Weight>> first13Week(String uid);

    Observable<Weight> latest(String uid);
}
