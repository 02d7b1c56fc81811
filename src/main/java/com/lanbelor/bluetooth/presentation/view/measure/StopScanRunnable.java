/*
 * Wraps a BluetoothConnector's stop() as a ThrowingRunnable; the heart-rate fragment's onAttach
 * runs it first through CommonUtils.runSilently, before loading devices and calling start().
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.lanbelor.bluetooth.connect.BluetoothConnector;

final class StopScanRunnable implements ThrowingRunnable {

    private final BluetoothConnector manager;

    private StopScanRunnable(BluetoothConnector manager) {
        this.manager = manager;
    }

    static ThrowingRunnable of(BluetoothConnector manager) {
        return new StopScanRunnable(manager);
    }

    @Override
    public void run() {
        manager.stop();
    }
}
