package com.lanbelor.bluetooth.device;

import com.bm.ui.bluetooth.bean.DeviceBean;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Holds a Bluetooth device's details as observable RxProperty values. Each setter writes a value,
 * and each getter returns the property that views can observe.
 */
public interface DeviceModel {
    RxProperty<DeviceBean> getDevice();

    void setRssi(int rssi);

    void setDevice(DeviceBean device);

    void setName(String name);

    RxProperty<String> getName();

    void setBondState(int bondState);

    void setAddress(String address);

    RxProperty<String> getAddress();

    RxProperty<Integer> getRssi();

    RxProperty<Integer> getBondState();

    /** Connection kinds of the device (BluetoothDevice.DEVICE_TYPE_* bits). */
    void setType(int type);

    RxProperty<Integer> getType();
}
