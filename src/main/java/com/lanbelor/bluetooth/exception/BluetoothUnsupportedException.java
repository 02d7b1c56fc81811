/*
 * Unchecked exception for unsupported operations, so callers need not declare it.
 */
package com.lanbelor.bluetooth.exception;

public class BluetoothUnsupportedException extends RuntimeException {
    public BluetoothUnsupportedException() {
        // With no arguments, it uses a fixed Chinese message saying the operation is not
        // supported.
        this("不支持该操作");
    }

    public BluetoothUnsupportedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BluetoothUnsupportedException(String detailMessage) {
        super(detailMessage);
    }

    public BluetoothUnsupportedException(Throwable throwable) {
        super(throwable);
    }
}
