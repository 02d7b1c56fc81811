/*
 * Unchecked exception with the four usual RuntimeException constructors; the presenter raises it
 * when a download returns a blank result.
 */
package com.lanbelor.bm.upgrade.data.entity;

public class CustomRuntimeException extends RuntimeException {
    public CustomRuntimeException() {
    }

    public CustomRuntimeException(String message) {
        super(message);
    }

    public CustomRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CustomRuntimeException(Throwable cause) {
        super(cause);
    }
}
