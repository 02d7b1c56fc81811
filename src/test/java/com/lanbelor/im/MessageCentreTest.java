/*
 * Delivers a live reminder as a SYSTEM message to a fresh user, then opens the message list in its
 * notification mode and waits until some row shows the reminder text. The check uses rows, which
 * scrolls through every adapter position, so the message is found even when it is not among the
 * rows first laid out.
 */
package com.lanbelor.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.message.impl.MessageListActivityBase;
import com.lanbelor.bm.presentation.view.message.impl.MessageListActivity_;
import com.lanbelor.im.impl.rongim.message.MMAppointmentLiveMessage;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.junit.Test;

/** A notification message received over IM is kept and listed in the message centre ("提醒消息"). */
public class MessageCentreTest extends AppTestBase {

    @Test
    public void receivedNotificationIsListed() throws Exception {
        String uid = ImLive.login("13911120007");
        until("the IM connection", () -> uid.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
        MMAppointmentLiveMessage reminder = new MMAppointmentLiveMessage("直播《孕期营养怎么吃》今晚开始");
        reminder.setExtra("{\"liveid\":\"1\"}");
        RongServer.deliver("system", uid, Conversation.ConversationType.SYSTEM, reminder);
        // 25 rounds of a 20 ms idle and a 20 ms sleep give about one second for the message to be
        // received before the message centre is opened.
        for (int i = 0; i < 25; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        Intent intent = new Intent(app(), MessageListActivity_.class);
        intent.putExtra(MessageListActivityBase.EXTRA_TYPE, MessageType.NOTIFICATION);
        MessageListActivity_ centre = launch(MessageListActivity_.class, intent);
        RecyclerView list = centre.findViewById(R.id.mRecyclerView);
        // The decor view is passed as root, so a time-out lists the whole window's texts.
        ImLive.until("the message in the centre", centre.getWindow().getDecorView(),
                () -> ImLive.rows(list).contains("直播《孕期营养怎么吃》今晚开始"));
    }
}
