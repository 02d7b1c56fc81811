/*
 * Wraps a BluetoothConnector's stop() as a ThrowingRunnable, built only through of(), so it can be
 * handed to CommonUtils.runSilently when the heart-rate fragment detaches.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.lanbelor.bluetooth.connect.BluetoothConnector;

final class CloseRunnable implements ThrowingRunnable {

    private final BluetoothConnector manager;

    private CloseRunnable(BluetoothConnector manager) {
        this.manager = manager;
    }

    static ThrowingRunnable of(BluetoothConnector manager) {
        return new CloseRunnable(manager);
    }

    @Override
    public void run() {
        manager.stop();
    }
}
