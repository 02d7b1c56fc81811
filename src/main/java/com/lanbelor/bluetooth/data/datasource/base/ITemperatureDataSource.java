/*
 * Contract for temperature records: paged listing, delete, save, latest, and a query for a uid
 * between two long bounds. Like the weight contract, it extends DontProguard, while the other
 * contracts here do not. Only latest returns the bare entity instead of a UniResult.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.Temperature;

import rx.Observable;

public interface ITemperatureDataSource extends DontProguard {
    Observable<UniResult<Temperature>> page(String uid, Page page);

    Observable<UniResult<Object>> delete(String resultId);

    Observable<UniResult<Object>> save(Temperature result);

    Observable<Temperature> latest(String uid);

    Observable<UniResult<Temperature>> between(String uid, long start, long end);
}
