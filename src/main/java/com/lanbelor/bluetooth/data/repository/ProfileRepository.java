/*
 * Implements the profile service on the cached device data source from DataSourceFactory2,
 * returning its observables unmodified.
 */
package com.lanbelor.bluetooth.data.repository;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.api.service.ProfileService;
import com.lanbelor.bluetooth.data.datasource.DataSourceFactory2;
import com.lanbelor.bluetooth.device.DeviceInfo;

import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ProfileRepository implements ProfileService {
    @Override
    public Observable<UniResult<DeviceInfo>> getProfile() {
        // Profile reads come from getDevices of the cached device source.
        return DataSourceFactory2.cachedDeviceDataSource().getDevices();
    }

    @Override
    public Observable<UniResult<Object>> saveProfile(DeviceInfo info) {
        // The given DeviceInfo is passed to removeDevice of the cached device source.
        return DataSourceFactory2.cachedDeviceDataSource().removeDevice(info);
    }
}
