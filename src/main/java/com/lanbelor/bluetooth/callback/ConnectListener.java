/*
 * A single callback that hands over the open socket, the connected device and a description once
 * the channel is up.
 */
package com.lanbelor.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

public interface ConnectListener {

  /** 蓝牙设备连接成功并与手机Socket建立通道,可以进行后续的发送或接收数据 等 */
  void onConnected(BluetoothSocket socket, BluetoothDevice btDevice, String desc);
}
