/*
 * Wraps the default Bluetooth adapter and sorts remote devices by connection kind. Through
 * deviceType, a null device, a platform before API 18 or an unknown type all count as classic, so
 * the bit tests here always see a non-zero type. isTypeMatch compares that type with what the
 * phone offers, as given by getLocalDeviceType, and isSupportedProtocol compares it with a bean's
 * protocol level. The GATT helpers turn bit masks into names joined by '|' and fall back to the
 * raw number.
 */
package com.lanbelor.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanbelor.bluetooth.device.DeviceInfo;

/**
 * Static Bluetooth helpers: the adapter, device-type checks and readable names of GATT flags.
 */
public class BluetoothUtil {

    /** Protocol level from which a device bean may be reached over BLE. */
    public static final int BLE_PROTOCOL = 2;

    /**
     * On hardware without Bluetooth the platform returns null here, which is what
     * isBluetoothSupported tests.
     */
    public static BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBluetoothSupported() {
        return getAdapter() != null;
    }

    public static boolean isBleDevice(DeviceInfo device) {
        // The type is read as a bit set: DEVICE_TYPE_DUAL (3) contains the LE bit (2), so
        // dual-mode devices count as BLE, while CLASSIC (1) and UNKNOWN (0) do not.
        return device != null && (device.type & BluetoothDevice.DEVICE_TYPE_LE) != 0;
    }

    public static boolean isBleDevice(BluetoothDevice device) {
        // Null devices and platforms before API 18 map to classic in deviceType, so this returns
        // false for them.
        return (deviceType(device) & BluetoothDevice.DEVICE_TYPE_LE) != 0;
    }

    /**
     * The kinds of device this phone can talk to: DEVICE_TYPE_DUAL with BLE support, else classic.
     */
    public static int getLocalDeviceType(Context context) {
        // The BLE APIs exist only from API 18, and the feature check also excludes phones whose
        // hardware lacks LE.
        boolean ble = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        return ble ? BluetoothDevice.DEVICE_TYPE_DUAL : BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }

    /**
     * True when the device offers a connection kind the phone supports.
     */
    public static boolean isTypeMatch(BluetoothDevice device, int localDeviceType) {
        // Example: local CLASSIC (1) with an LE-only device (2) gives 1 & 2 = 0, so false; local
        // DUAL (3) matches any device type 1, 2 or 3.
        return (deviceType(device) & localDeviceType) != 0;
    }

    /**
     * True when the bean's protocol covers the device: classic always, BLE only from BLE_PROTOCOL on.
     */
    public static boolean isSupportedProtocol(BluetoothDevice device, int protocol) {
        int type = deviceType(device);
        // Dual devices carry the classic bit and pass at any protocol, so only LE-only devices
        // depend on the level: an LE device passes at protocol 2 but not at protocol 1.
        if ((type & BluetoothDevice.DEVICE_TYPE_CLASSIC) != 0) {
            return true;
        }
        return protocol >= BLE_PROTOCOL;
    }

    /** Unknown devices count as classic. */
    private static int deviceType(BluetoothDevice device) {
        int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            type = device.getType();
        }
        // Mapping UNKNOWN (0) to classic keeps every bit test above from failing for devices the
        // stack has not typed yet.
        return type == BluetoothDevice.DEVICE_TYPE_UNKNOWN ? BluetoothDevice.DEVICE_TYPE_CLASSIC : type;
    }

    public static String getServiceType(int type) {
        // Any value other than primary, including unexpected ones, is reported as SECONDARY.
        return type == BluetoothGattService.SERVICE_TYPE_PRIMARY ? "PRIMARY" : "SECONDARY";
    }

    public static String getCharPermission(int permission) {
        // Masks and names are parallel arrays, and their order sets the order of the names in the
        // result.
        return flags(permission, new int[]{
                BluetoothGattCharacteristic.PERMISSION_READ, BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED,
                BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM, BluetoothGattCharacteristic.PERMISSION_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED, BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED, BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM
        }, new String[]{"READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM", "WRITE", "WRITE_ENCRYPTED",
                "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"});
    }

    public static String getDescPermission(int permission) {
        return flags(permission, new int[]{
                BluetoothGattDescriptor.PERMISSION_READ, BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED,
                BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED_MITM, BluetoothGattDescriptor.PERMISSION_WRITE,
                BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED, BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED, BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED_MITM
        }, new String[]{"READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM", "WRITE", "WRITE_ENCRYPTED",
                "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"});
    }

    public static String getCharProperty(int property) {
        return flags(property, new int[]{
                BluetoothGattCharacteristic.PROPERTY_BROADCAST, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS
        }, new String[]{"BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE", "SIGNED_WRITE",
                "EXTENDED_PROPS"});
    }

    /**
     * Example: property 0x12 (READ 0x02 and NOTIFY 0x10) gives "READ|NOTIFY". Bits outside the
     * masks are dropped whenever at least one known bit matched.
     */
    private static String flags(int value, int[] masks, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < masks.length; i++) {
            if ((value & masks[i]) != 0) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(names[i]);
            }
        }
        // When no known bit is set, including for 0, the decimal value is returned, e.g. "0", so
        // the result is never empty.
        return sb.length() == 0 ? String.valueOf(value) : sb.toString();
    }
}
