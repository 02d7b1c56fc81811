/*
 * Creates one process-wide helper on the first call and returns that same instance afterwards. The
 * method is synchronized on the class, so concurrent first calls still create only one; contexts
 * passed on later calls are ignored.
 */
package com.lanbelor.bluetooth.util;

import android.content.Context;

/**
 * Generated-style accessor of the singleton BluetoothHelper bean.
 */
public final class BluetoothHelperFactory extends BluetoothHelper {

    private static BluetoothHelperFactory instance_;

    private BluetoothHelperFactory(Context context) {
        this.context = context;
    }

    public static synchronized BluetoothHelperFactory create(Context context) {
        if (instance_ == null) {
            // The application context is stored so the static instance does not hold on to the
            // caller's activity.
            instance_ = new BluetoothHelperFactory(context.getApplicationContext());
        }
        return instance_;
    }
}
