/*
 * Contract for listing known devices and removing one, with each answer delivered as an Observable
 * of UniResult.
 */
package com.lanbelor.bluetooth.data.datasource.base;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.device.DeviceInfo;

import rx.Observable;

public interface IDeviceDataSource {
    Observable<UniResult<DeviceInfo>> getDevices();

    Observable<UniResult<Object>> removeDevice(DeviceInfo device);
}
