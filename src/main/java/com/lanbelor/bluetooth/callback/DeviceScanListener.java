/*
 * Callbacks for a device scan: when it starts, each device it finds, and each device that finishes
 * bonding.
 */
package com.lanbelor.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanListener {

  /** 扫描开始 */
  void onScanStarted();

  /**
   * 通过扫描发现一个设备
   */
  void onDeviceFound(BluetoothDevice btDevice);

  /**
   * 蓝牙设备已经完成了与手机的绑定
   */
  void onDeviceBonded(BluetoothDevice btDevice);
}
