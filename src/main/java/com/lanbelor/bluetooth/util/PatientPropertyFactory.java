package com.lanbelor.bluetooth.util;

import android.content.Context;

/**
 * Generated-style accessor of the BluetoothService bean (one per screen).
 */
public final class PatientPropertyFactory extends BluetoothService {

    private PatientPropertyFactory(Context context) {
        this.context = context;
        init();
    }

    public static PatientPropertyFactory getInstance_(Context context) {
        return new PatientPropertyFactory(context);
    }
}
