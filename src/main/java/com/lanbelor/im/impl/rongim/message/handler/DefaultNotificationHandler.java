/*
 * Turns incoming custom IM messages into one system notification whose tap opens the app's main
 * screen. decodeMessage maps four known message types to an event tag and passes the text content
 * to showNotification. showNotification builds a VIEW intent carrying that tag and posts it under
 * a fixed id, using the icon from getAppIcon. Content that is not an AbstractCustomMessageContent
 * is ignored.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;

/**
 * 消息推送时的默认消息处理
 */
public class DefaultNotificationHandler extends MessageHandler<MessageContent> {
    private static final String TAG = "DefaultNotificationHandler";
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new message
     * replaces the previous notification instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1118634;

    public DefaultNotificationHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent messageContent) {
        Debugger.printLog(TAG, "接收到消息时解码消息");
        if (messageContent != null && messageContent instanceof AbstractCustomMessageContent) {
            AbstractCustomMessageContent customMessageContent = (AbstractCustomMessageContent) messageContent;
            MessageType messageType = customMessageContent.getMessageType();
            Debugger.printLog(TAG, "接收到消息时解码消息 " + messageType);
            // Stays null for any type outside the four cases below, and then the intent gets no
            // "event" extra.
            String eventType = null;
            switch (messageType) {
                case TASK:
                    eventType = "TASK";
                    break;
                case REWARD:
                    eventType = "REWARD";
                    break;
                case WITHDRAW:
                    eventType = "WITHDRAW";
                    break;
                case DOCTOR_SERVICE:
                    eventType = "DOCTOR_SERVICE";
                    break;
            }
            showNotification(customMessageContent.getContent(), eventType);
        }
    }

    @Override
    public void encodeMessage(Message message) {

    }

    private void showNotification(String content, String eventType) {
        // Blank content produces no notification at all, even for a recognized type.
        if (!CommonUtils.isBlank(content)) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
            Uri uri = Uri.parse("StartActivity://" + getContext().getPackageName() + "/main/");
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setData(uri);
            if (eventType != null) {
                notificationIntent.putExtra("event", eventType);
            }
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the fixed request code and FLAG_UPDATE_CURRENT, an existing PendingIntent is
            // reused but its extras are replaced, so a tap delivers the most recent message's
            // event tag, or none if that message had no tag.
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), NOTIFICATION_ID,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Sound and lights use system defaults, vibration is left out, and auto-cancel
            // dismisses the notification once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext())
                    .setSmallIcon(getAppIcon())
                    .setTicker(content)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setContentTitle("你有新的消息")
                    .setContentText(content);
            Notification notification = builder.build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Returns the application icon resource id from ApplicationInfo, or 0 when the package lookup
     * throws NameNotFoundException.
     */
    private int getAppIcon() {
        PackageManager packageManager = getContext().getPackageManager();
        int appIcon = 0;
        try {
            appIcon = packageManager.getApplicationInfo(getContext().getPackageName(), 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }
}
