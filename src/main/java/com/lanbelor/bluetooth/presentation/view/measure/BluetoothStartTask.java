/*
 * Wraps a BluetoothConnector as a ThrowingRunnable whose run calls stop on it. Instances come only
 * from the static of factory. WeightHelperFragment runs one before configuring and starting the
 * connector.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.lanbelor.bluetooth.connect.BluetoothConnector;

final class BluetoothStartTask implements ThrowingRunnable {

    private final BluetoothConnector mConnector;

    private BluetoothStartTask(BluetoothConnector connector) {
        this.mConnector = connector;
    }

    static ThrowingRunnable of(BluetoothConnector connector) {
        return new BluetoothStartTask(connector);
    }


    @Override
    public void run() {
        mConnector.stop();
    }
}
