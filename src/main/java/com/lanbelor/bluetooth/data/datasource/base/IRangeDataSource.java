/*
 * Contract for a single query by key with numeric min and max bounds.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.UniResult;

import rx.Observable;

public interface IRangeDataSource {
    Observable<UniResult<Object>> queryRange(String deviceMac, double min, double max);
}
