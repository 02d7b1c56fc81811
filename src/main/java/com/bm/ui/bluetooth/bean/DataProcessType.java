package com.bm.ui.bluetooth.bean;

/**
 * How a device strategy delivers its results: once per measurement, or continuously while connected.
 */
public enum DataProcessType {
    ONCE, REALTIME
}
