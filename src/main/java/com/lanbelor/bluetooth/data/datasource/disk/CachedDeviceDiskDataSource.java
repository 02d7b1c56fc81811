/*
 * Serves the device list from the cache held by BluetoothPluginManager's util and removes devices
 * from that same cache. Both calls do their work as soon as the method is invoked, then wrap the
 * outcome in an Observable that already holds it. Subscribing later, or more than once, replays
 * that outcome without touching the cache again.
 */
package com.lanbelor.bluetooth.data.datasource.disk;

import com.bm.lib.common.android.common.AspectInject;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.data.datasource.base.BaseDeviceDataSource;
import com.lanbelor.bluetooth.device.DeviceInfo;

import java.util.List;

import rx.Observable;

public class CachedDeviceDiskDataSource extends BaseDeviceDataSource {

    @Override
    public Observable<UniResult<DeviceInfo>> getDevices() {
        // An exception from the cache read is not caught here, so it is thrown out of getDevices
        // itself.
        return Observable.just(new UniResult<>(1, "操作成功", cacheDevices()));
    }

    @Override
    public Observable<UniResult<Object>> removeDevice(DeviceInfo device) {
        // This result starts as code 1 with the success message. A failure below overwrites the
        // code with 0 and the message with the exception's, and the result is still emitted as a
        // normal item rather than as an Observable error.
        UniResult<Object> result = new UniResult<>(1, "操作成功");

        try {
            deleteDevice(device);
        } catch (Exception e) {
            result.code = 0;
            result.message = e.getMessage();
        }

        return Observable.just(result);
    }

    @AspectInject
    private List<DeviceInfo> cacheDevices() {
        return BluetoothPluginManager.getUtil().getCachedDevices();
    }

    @AspectInject
    private void deleteDevice(DeviceInfo device) {
        delete(device);
    }

    private void delete(DeviceInfo device) {
        BluetoothPluginManager.getUtil().removeCachedDevice(device);
    }
}
