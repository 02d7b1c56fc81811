// Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler (no registry serves it).
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/** What a click on a pushed notification does, by the message's after_open. */
public class UmengNotificationClickHandler {

    public void openUrl(Context context, UMessage message) {
        if (message.url == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)));
    }

    public void openActivity(Context context, UMessage message) {
        if (message.activity == null) {
            launchApp(context, message);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, message.activity);
        putExtras(intent, message);
        start(context, intent);
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            putExtras(intent, message);
            start(context, intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }

    public void dismissNotification(Context context, UMessage message) {
    }

    private static void putExtras(Intent intent, UMessage message) {
        if (message.extra != null) {
            for (Map.Entry<String, String> entry : message.extra.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can open it.
        }
    }
}
