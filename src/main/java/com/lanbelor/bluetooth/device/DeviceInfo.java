/*
 * Copies a BluetoothDevice's address, name, bond state and, where the platform allows, its type
 * into plain fields, alongside a DeviceBean and an optional DeviceBeanExt. The address is the key:
 * it rebuilds the BluetoothDevice and decides whether two entries are the same device.
 */
package com.lanbelor.bluetooth.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceBeanExt;
import com.lanbelor.bluetooth.util.BluetoothUtil;

public class DeviceInfo {
    public DeviceBean bean;
    public String address;
    public String name;
    public int bondState;
    // Stays classic unless the platform can report the real device type
    public int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
    public DeviceBeanExt beanExt;

    public DeviceInfo() {
    }

    public DeviceInfo(DeviceBean bean, BluetoothDevice d) {
        // This form has no extension bean, so beanExt stays null.
        this(bean,d,null);
    }

    @TargetApi(18)
    public DeviceInfo(DeviceBean bean, BluetoothDevice d, DeviceBeanExt beanExt) {
        this.bean = bean;
        this.beanExt = beanExt;
        this.address = d.getAddress();
        this.name = d.getName();
        this.bondState = d.getBondState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            this.type = d.getType();
    }

    public BluetoothDevice getBluetoothDevice() {
        // The device is fetched again from the adapter by address. A null or malformed address, as
        // left by the empty constructor, makes getRemoteDevice throw.
        return BluetoothUtil.getAdapter().getRemoteDevice(address);
    }

    public boolean isSameDevice(DeviceInfo di) {
        // Only the address is compared, so the name, beans and bond state are ignored. A null
        // address on this side throws, and so does a null argument.
        return address.equals(di.address);
    }

}
