/*
 * Logs a user in, waits for the IM connection, then delivers a live reminder from "system" on a
 * SYSTEM conversation with live id "1" in its extra. The first posted notification must carry the
 * reminder text. Sending its content intent must start MainActivity_. Once MainActivity_ has been
 * launched, polling the started intents must at some point reach LiveActivity_.
 */
package com.lanbelor.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.beautifulmumu.AppTestBase;
import com.lanbelor.bm.presentation.view.live.impl.LiveActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.im.impl.rongim.message.MMAppointmentLiveMessage;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A "booked live starts soon" IM message becomes a system notification; tapping it opens
 * MainActivity_, which goes on to the live broadcast.
 */
public class LiveNotificationTest extends AppTestBase {

    @Test
    public void liveReminderNotifiesAndTapOpensTheLive() throws Exception {
        String uid = ImLive.login("13911120006");
        until("the IM connection", () -> uid.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
        MMAppointmentLiveMessage reminder = new MMAppointmentLiveMessage("您预约的直播即将开始");
        reminder.setExtra("{\"liveid\":\"1\"}");
        RongServer.deliver("system", uid, Conversation.ConversationType.SYSTEM, reminder);

        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        until("the notification", () -> notifications.size() > 0);
        // get(0) takes the first notification. The wait above only ensures that at least one
        // exists.
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("您预约的直播即将开始", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // send() fires the content PendingIntent as a tap would. The wait below reads started
        // intents until one targets MainActivity_.
        shown.contentIntent.send();
        until("MainActivity_ started by the tap", () -> {
            Intent next = nextStarted();
            return next != null && MainActivity_.class.getName().equals(next.getComponent().getClassName());
        });
        // The intent from the tap is only checked, not run, so MainActivity_ is launched here
        // explicitly for it to go on to the live screen.
        launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        java.util.List<String> started = new java.util.ArrayList<>();
        until("LiveActivity_ started by MainActivity_", () -> {
            Intent next = nextStarted();
            if (next != null) {
                started.add(String.valueOf(next));
            }
            // Intents without a component never match. Polling goes on until one names
            // LiveActivity_.
            return next != null && next.getComponent() != null
                    && LiveActivity_.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
