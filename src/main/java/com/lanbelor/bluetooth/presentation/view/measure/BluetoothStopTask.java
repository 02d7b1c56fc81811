/*
 * A ThrowingRunnable holding one BluetoothConnector and calling stop on it when run. The
 * constructor is private, so callers must obtain instances through the static of factory.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.lanbelor.bluetooth.connect.BluetoothConnector;

final class BluetoothStopTask implements ThrowingRunnable {

    private final BluetoothConnector mConnector;


    private BluetoothStopTask(BluetoothConnector connector) {
        this.mConnector = connector;
    }

    static ThrowingRunnable of(BluetoothConnector connector) {
        return new BluetoothStopTask(connector);
    }

    @Override
    public void run() {
        mConnector.stop();
    }
}
