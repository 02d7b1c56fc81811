/*
 * Listener with paired notifications for network connectivity becoming available or unavailable.
 */
package com.bm.lib.common.android.presentation.callback;

public interface NetworkCallback {

    void onNetworkAvailable();

    void onNetworkUnavailable();
}
