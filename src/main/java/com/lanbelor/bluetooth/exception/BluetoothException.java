/*
 * Checked exception, so callers must catch or declare it; each constructor forwards to the
 * matching Exception constructor.
 */
package com.lanbelor.bluetooth.exception;

public class BluetoothException extends Exception {
    public BluetoothException() {
    }

    public BluetoothException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BluetoothException(String detailMessage) {
        super(detailMessage);
    }

    public BluetoothException(Throwable throwable) {
        super(throwable);
    }
}
