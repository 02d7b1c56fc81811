package com.lanbelor.bluetooth.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing helpers for classic devices. Bonding is started through reflection as on old platforms,
 * where createBond/setPin were hidden.
 */
public class PairingUtil {

    /**
     * Starts bonding with the device; true when the platform accepted the request.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method createBond = btClass.getMethod("createBond");
        return (Boolean) createBond.invoke(device);
    }

    /**
     * Sets the PIN the device will be asked for.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPin.invoke(device, (Object) pin.getBytes("UTF-8"));
    }

    /**
     * Pairs the device with the given address using pin, unless it is already bonded.
     */
    public static boolean pair(String address, String pin) throws Exception {
        BluetoothDevice device = BluetoothUtil.getAdapter().getRemoteDevice(address);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return true;
        }
        setPin(BluetoothDevice.class, device, pin);
        return createBond(BluetoothDevice.class, device);
    }

    /**
     * Pairs without user input: stops discovery first, which otherwise makes bonding fail, then pairs.
     */
    public static boolean autoPair(String address, String pin) throws Exception {
        BluetoothUtil.getAdapter().cancelDiscovery();
        return pair(address, pin);
    }
}
