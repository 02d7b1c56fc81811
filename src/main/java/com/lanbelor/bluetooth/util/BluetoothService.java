/*
 * Tracks a connected flag from system ACL broadcasts, once init has registered the receiver.
 * disconnect clears the flag and stops this screen's connector when the context is a
 * FragmentActivity and Bluetooth is supported.
 */
package com.lanbelor.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.lanbelor.bluetooth.connect.BluetoothConnector;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Screen-side view of the device link: whether a device is connected (from the system's ACL broadcasts)
 * and a way to end the connection.
 */
@EBean
public class BluetoothService {

    @RootContext
    protected Context context;

    /**
     * volatile so that a write by the receiver is seen by isConnected on any thread.
     */
    private volatile boolean connected = false;

    private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any device's ACL link changes the flag, so it reflects the latest broadcast,
            // whichever device sent it.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                connected = true;
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                connected = false;
            }
        }
    };

    /**
     * Until init runs, isConnected reports false whatever the actual link state is. A link that
     * already existed is not read.
     */
    protected void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(aclReceiver, filter);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Stops the connector of this screen and forgets the link.
     */
    public void disconnect() {
        // Cleared first, so isConnected is false even if stopping is skipped or throws.
        connected = false;
        if (context instanceof FragmentActivity && BluetoothUtil.isBluetoothSupported()) {
            try {
                BluetoothConnector.getInstance((FragmentActivity) context).stop();
            } catch (Exception e) {
                // A failure to stop is printed and not passed on.
                e.printStackTrace();
            }
        }
    }
}
