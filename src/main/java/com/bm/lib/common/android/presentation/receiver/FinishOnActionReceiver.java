/*
 * Finishes the given activity when a received broadcast's action equals the configured action, and
 * ignores every other action.
 */
package com.bm.lib.common.android.presentation.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishOnActionReceiver extends BroadcastReceiver {

    private Activity activity;
    private String   action;

    public FinishOnActionReceiver(Activity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // this.action must be non-null, while a null intent action simply fails the equals check.
        if (this.action.equals(action)) {
            activity.finish();
        }
    }
}
