package com.lanbelor.bluetooth.util;

/**
 * Stages of a device connection as the measuring screens show them.
 */
public enum ConnectState {
    NONE, SEARCHING, CONNECTING, LOCKED, CONNECTED, TRANSFERRING, TRANSFERRED
}
