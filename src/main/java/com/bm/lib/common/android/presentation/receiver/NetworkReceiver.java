/*
 * Turns connectivity-change broadcasts into NetworkCallback calls: on each CONNECTIVITY_ACTION it
 * asks the system ConnectivityManager for the active network, logs the result, and reports
 * available or unavailable to the listener if one is set.
 */
package com.bm.lib.common.android.presentation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.callback.NetworkCallback;

public class NetworkReceiver extends BroadcastReceiver {

    private Context appContext;
    private NetworkCallback listener;

    /**
     * The stored context is used for getSystemService, in place of the context passed to
     * onReceive.
     */
    public NetworkReceiver(Context appContext) {
        this.appContext = appContext;
    }

    public void setListener(NetworkCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only connectivity-change broadcasts are handled, and other actions do nothing.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // A null active network and an active but unavailable network both count as
            // unavailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                Debugger.printLog("Netword State", "当前网络名称：" + networkInfo.getTypeName());
                if (this.listener != null) {
                    listener.onNetworkAvailable();
                }

            } else {
                Debugger.printLog("Netword State", "没有可用网络");
                if (this.listener != null) {
                    listener.onNetworkUnavailable();
                }
            }

        }
    }
}
