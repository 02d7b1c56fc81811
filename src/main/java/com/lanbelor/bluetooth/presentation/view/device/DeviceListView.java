/*
 * Operations a device list screen offers: refresh indicator control, showing the device list,
 * removing one row by position, and reporting a failed delete.
 */
package com.lanbelor.bluetooth.presentation.view.device;

import com.lanbelor.bluetooth.device.DeviceModel;

import java.util.List;

public interface DeviceListView {
    void startRefresh();
    void onRequestStart();
    void stopRefresh();
    void showDevices(List<DeviceModel> devices);
    void removeDevice(DeviceModel device, int position);
    void showDeleteFailed();
}
