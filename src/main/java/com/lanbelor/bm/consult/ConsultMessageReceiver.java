/*
 * Turns the chat SDK's local broadcasts into system notifications while the conversation screen is
 * in the background. ConsultServiceImpl registers the single getInstance object for three actions,
 * but only new_msg_received_action does work, and only when paused is set. The screen's lifecycle
 * drives the state: pause() sets paused, and resume() clears it after promoting the pending group
 * and doctor ids to the current ones. The static setters store those pending ids when a consult
 * intent is built, and the current ids decide which conversation a notification tap reopens.
 */
package com.lanbelor.bm.consult;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.im.impl.ConsultActivity;
import com.meiqia.core.MQManager;
import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;

import java.util.Set;

public class ConsultMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "ConsultMessageReceiver";

    /**
     * Serves as both the notification id and the PendingIntent request code, so each new message
     * replaces the previous notification instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1179392;

    public static ConsultMessageReceiver instance;

    /**
     * Static pending/current pairs: the setters write the pending ids when an intent is built, and
     * resume() copies them into groupId and doctorId, which showNotification reads.
     */
    private static String pendingGroupId = "";
    private static String groupId = "";
    private static String pendingDoctorId = "";
    private static String doctorId = "";

    /**
     * Starts false, so a message that arrives before the first pause() posts no notification.
     */
    private boolean paused = false;

    private ConsultMessageReceiver() {
    }

    public static synchronized ConsultMessageReceiver getInstance() {
        if(instance == null) {
            instance = new ConsultMessageReceiver();
        }

        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MQMessageManager mqMsgManager = MQMessageManager.getInstance(context);
        String action = intent.getAction();
        if(action != null) {
            // Every received intent with an action has its extras logged before dispatch.
            logBundle(intent.getExtras());
            switch (action) {
                case "new_msg_received_action":
                    MQMessage message = mqMsgManager.getMQMessage(intent.getStringExtra("msgId"));
                    Debugger.printLog(TAG, "接收到新消息:" + message.getContent(), Log.ERROR);
                    if(paused) {
                        // 判断是否暂停
                        showNotification(context, message);
                    }
                    break;
                // Agent change and typing broadcasts are registered for but take no action.
                case "agent_change_action":
                    break;
                case "agent_inputting_action":
                    break;
            }
        }

    }

    private void showNotification(Context context, MQMessage message) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        MQManager.getInstance(context).getCurrentClientId();
        Intent notifyIntent;
        // For the two fixed groups, the reopened chat gets no doctor and a true flag. Any other
        // group, including an empty one, passes the current doctorId with false.
        switch (groupId) {
            case ConsultService.DOCTOR_GROUP_ID:
            case ConsultService.SERVICE_GROUP_ID:
                notifyIntent = ConsultActivity.createIntent(context, null, message.getAgent_id(), groupId, true);
                break;
            default:
                notifyIntent = ConsultActivity.createIntent(context, doctorId, message.getAgent_id(), groupId, false);
                break;
        }

        String content = buildNotificationText(message);
        // FLAG_UPDATE_CURRENT with the fixed request code rewrites the extras of an existing
        // PendingIntent, so a tap opens the chat for the latest group.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon_app)
                .setTicker(content)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setContentTitle("你有新的消息")
                .setContentText(content)
                .build();
        notificationManagerCompat.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 构造通知消息
     */
    private String buildNotificationText(MQMessage message) {
        String messageType = message.getContent_type();
        String content;

        // Non-text types get a bracketed placeholder: content_type "photo" shows "[图片]", while an
        // unlisted type such as "text" shows the message body.
        if ("file".equals(messageType)) {
            content = "[文件]";
        } else if ("photo".equals(messageType)) {
            content = "[图片]";
        } else if ("rich_text".equals(messageType)) {
            content = "[图文混合消息]";
        } else if ("audio".equals(messageType)) {
            content = "[语音]";
        } else {
            content = message.getContent();
        }
        return content;
    }

    private void logBundle(Bundle bundle) {
        if(bundle != null) {
            Set<String> keys = bundle.keySet();
            Debugger.printLog(TAG, "打印广播接收器Bundle开始--------------------------", Log.ERROR);
            for(String key : keys) {
                Debugger.printLog(TAG, "打印广播接收器Bundle, key:" + key + "/value:" + bundle.get(key), Log.ERROR);
            }
        }
    }

    public void resume() {
        // Pending ids are copied but never cleared, so a later resume reapplies the last requested
        // group and doctor. A blank pending value leaves the current one unchanged.
        if(!CommonUtils.isBlank(pendingGroupId)) {
            groupId = pendingGroupId;
        }
        if(!CommonUtils.isBlank(pendingDoctorId)) {
            doctorId = pendingDoctorId;
        }
        Debugger.printLog(TAG, "美洽广播接收器onResume, GroupId:["+groupId+"], DoctorId:["+doctorId+"]", Log.ERROR);
        paused = false;
    }

    public void pause() {
        Debugger.printLog(TAG, "美洽广播接收器onPause, GroupId:["+groupId+"], DoctorId:["+doctorId+"]", Log.ERROR);
        paused = true;
    }

    public static void setPendingGroupId(String pendingGroupId) {
        ConsultMessageReceiver.pendingGroupId = pendingGroupId;
    }

    public static void setPendingDoctorId(String pendingDoctorId) {
        // Blank doctor ids are ignored, which keeps the previous pending doctor. setPendingGroupId
        // has no such check; its caller filters blanks instead.
        if(!CommonUtils.isBlank(pendingDoctorId)) {
            ConsultMessageReceiver.pendingDoctorId = pendingDoctorId;
        }
    }
}
