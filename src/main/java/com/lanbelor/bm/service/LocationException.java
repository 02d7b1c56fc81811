/*
 * An unchecked exception that keeps a numeric location error code alongside its message.
 * AmapLocationProvider throws it when a failed fix reaches its stream.
 */
package com.lanbelor.bm.service;

public class LocationException extends RuntimeException {
    private int errorCode;

    public LocationException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
