/*
 * Callbacks for the stages of a Bluetooth link: connecting, connected to a device, incoming text
 * messages, disconnection and stop.
 */
package com.lanbelor.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface BluetoothEventListener {

  void onDisconnected();

  void onConnecting();

  void onDeviceConnected(BluetoothDevice btDevice);

  void onMessage(String message);

  void onStopped();
}
