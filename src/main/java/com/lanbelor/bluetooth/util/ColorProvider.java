package com.lanbelor.bluetooth.util;

/**
 * Colours of the dash panel's pointer and text for a value.
 */
public interface ColorProvider<T> {

    int getPointerColor(T value);

    int getTextColor(T value);
}
