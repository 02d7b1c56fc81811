package com.bm.ui.bluetooth.bean;

/**
 * Kind of measuring device: fetal heart monitor, thermometer, scale.
 */
public enum DeviceType {
    FHR, TEMP, WT
}
