package com.lanbelor.bluetooth.presentation.view;

/**
 * 设备列表标识
 */
public interface DeviceViewMarker {
}
