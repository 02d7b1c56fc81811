package com.lanbelor.bm.presentation.model.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanbelor.bm.presentation.view.hospital.impl.FreeConsultActivity_;

/**
 * Opens the customer-service entry (the free consultation screen with online service, dietitian
 * and pharmacist). A context that is not an Activity starts it in a new task.
 */
public final class CustomerServiceLauncher {

    private CustomerServiceLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FreeConsultActivity_.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
