package com.lanbelor.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity_;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 52: chat with a doctor about an order - the message sent reaches the doctor, the doctor's reply is listed. */
public class ConversationTest extends AppTestBase {

    @Test
    public void sendAndReceiveAboutAnOrder() throws Exception {
        String uid = ImLive.login("13911120001");
        String orderId = ImLive.paidOrder(uid, "1");
        Intent intent = ConversationActivity.createFreeIntent(app(), "1", "王丽", orderId);
        ConversationActivity_ chat = launch(ConversationActivity_.class, intent);
        until("the IM connection with the token of the server", () ->
                uid.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));

        RongExtension input = chat.findViewById(R.id.mExtension);
        EditText text = input.getInputEditText();
        text.setText("医生您好，血糖偏高怎么办");
        input.getChildAt(1).performClick();
        RecyclerView list = chat.findViewById(R.id.mRecyclerView);
        ImLive.until("the sent message in the list", list, () -> ImLive.texts(list).contains("医生您好，血糖偏高怎么办"));
        assertEquals("医生您好，血糖偏高怎么办", ((TextMessage) RongServer.sentTo("1").get(0).getContent()).getContent());

        // the doctor's side tags its reply with the order, as the app does with its own messages
        TextMessage reply = TextMessage.obtain("注意控制饮食");
        reply.setExtra("{\"orderid\":\"" + orderId + "\"}");
        RongServer.deliver("1", uid, Conversation.ConversationType.PRIVATE, reply);
        ImLive.until("the doctor's reply in the list", list, () -> ImLive.texts(list).contains("注意控制饮食"));
    }
}
