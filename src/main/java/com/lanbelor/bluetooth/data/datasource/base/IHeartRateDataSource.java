/*
 * Contract for heart rate records: paged listing, delete by id, save, and the latest record for a
 * uid. Only latest returns the bare entity rather than a UniResult.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.data.entity.HeartRate;

import rx.Observable;

public interface IHeartRateDataSource {
    Observable<UniResult<HeartRate>> page(String deviceMac, Page page);

    Observable<UniResult<Object>> delete(String hid);

    Observable<UniResult<Object>> save(HeartRate hr);

    Observable<HeartRate> latest(String uid);

}
