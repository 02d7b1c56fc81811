/*
 * Contract for reading and saving the device profile, both answered as Observables of UniResult.
 */
package com.lanbelor.bluetooth.api.service;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.device.DeviceInfo;

import rx.Observable;

public interface ProfileService {
    Observable<UniResult<DeviceInfo>> getProfile();

    Observable<UniResult<Object>> saveProfile(DeviceInfo deviceInfo);
}
