/*
 * Callback contract for start, stop and clear events.
 */
package com.lanbelor.bluetooth.connect;

public interface ConnectionCallback {
	public void onStarted();
	public void onStopped();
    public void onCleared();
}
