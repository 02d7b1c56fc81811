// Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler (no registry serves it).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Turns an arriving message into a notification; custom (silent) messages are left to subclasses. */
public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .build();
    }
}
