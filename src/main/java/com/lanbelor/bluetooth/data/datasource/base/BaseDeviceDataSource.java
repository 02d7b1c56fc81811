/*
 * Default IDeviceDataSource in which both methods ignore their arguments and return an Observable
 * that emits a single null item and then completes.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.device.DeviceInfo;

import rx.Observable;

public class BaseDeviceDataSource implements IDeviceDataSource {
    @Override
    public Observable<UniResult<DeviceInfo>> getDevices() {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> removeDevice(DeviceInfo device) {
        return Observable.just(null);
    }
}
