package com.lanbelor.bluetooth.util;

/**
 * Converts a value before it is formatted (e.g. between units).
 */
public interface ValueTransformer<T> {

    T transform(T value);
}
