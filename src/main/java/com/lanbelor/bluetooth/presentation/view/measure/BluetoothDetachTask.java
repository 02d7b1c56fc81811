/*
 * Wraps a BluetoothConnector as a ThrowingRunnable whose run calls stop on it. The private
 * constructor leaves the static of factory as the only way to build one. WeightHelperFragment runs
 * it when it detaches.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.lanbelor.bluetooth.connect.BluetoothConnector;

final class BluetoothDetachTask implements ThrowingRunnable {

    private final BluetoothConnector mConnector;


    private BluetoothDetachTask(BluetoothConnector connector) {
        this.mConnector = connector;
    }

    static ThrowingRunnable of(BluetoothConnector connector) {
        return new BluetoothDetachTask(connector);
    }

    @Override
    public void run() {
        mConnector.stop();
    }
}
