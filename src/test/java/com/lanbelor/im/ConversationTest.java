/*
 * Drives one conversation screen through a whole exchange about an order. A user with a paid order
 * is logged in, the screen is launched for doctor "1" with that order id, and the test waits until
 * the IM client reports the uid that login returned. It sends text through the input extension and
 * checks it both in the list and in what RongServer recorded as sent to "1". It then delivers a
 * text reply, a location and a prescription card, each tagged with the order in its extra, and
 * checks that the card's detail link starts the prescription detail screen.
 */
package com.lanbelor.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_;
import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Chat with a doctor about an order - the message sent reaches the doctor, the doctor's reply and prescription card are listed. */
public class ConversationTest extends AppTestBase {

    @Test
    public void sendAndReceiveAboutAnOrder() throws Exception {
        String uid = ImLive.login("13911120001");
        String orderId = ImLive.paidOrder(uid, "1");
        Intent intent = ConversationActivity.createFreeIntent(app(), "1", "王丽", orderId);
        ConversationActivity_ chat = launch(ConversationActivity_.class, intent);
        // Every later step needs the IM connection. The client's current user id matching the
        // login's uid is taken as the sign that the connection is up.
        until("the IM connection with the token of the server", () ->
                uid.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));

        RongExtension input = chat.findViewById(R.id.mExtension);
        EditText text = input.getInputEditText();
        text.setText("医生您好，血糖偏高怎么办");
        // Child 1 of the extension is clicked as the send control, so this index depends on the
        // extension's layout.
        input.getChildAt(1).performClick();
        RecyclerView list = chat.findViewById(R.id.mRecyclerView);
        ImLive.until("the sent message in the list", list, () -> ImLive.texts(list).contains("医生您好，血糖偏高怎么办"));
        // The first message RongServer recorded for recipient "1" must carry exactly the typed
        // text.
        assertEquals("医生您好，血糖偏高怎么办", ((TextMessage) RongServer.sentTo("1").get(0).getContent()).getContent());

        // the doctor's side tags its reply with the order, as the app does with its own messages
        TextMessage reply = TextMessage.obtain("注意控制饮食");
        // The extra is a JSON object whose "orderid" key holds the order id. The location and the
        // card reuse this same string through getExtra.
        reply.setExtra("{\"orderid\":\"" + orderId + "\"}");
        RongServer.deliver("1", uid, Conversation.ConversationType.PRIVATE, reply);
        ImLive.until("the doctor's reply in the list", list, () -> ImLive.texts(list).contains("注意控制饮食"));

        // a place from the doctor: its bubble reads the place's name
        io.rong.message.LocationMessage place = io.rong.message.LocationMessage.obtain(23.13, 113.26, "广州市妇幼保健院", null);
        place.setExtra(reply.getExtra());
        RongServer.deliver("1", uid, Conversation.ConversationType.PRIVATE, place);
        ImLive.until("the place's name in its bubble", list, () -> ImLive.texts(list).contains("广州市妇幼保健院"));

        // the doctor's prescription card reads its diagnosis; 查看处方详情 opens the prescription
        String written = StubServer.doctor("/zmdoctor/prescription", "writePrescription",
                orderId, "妊娠期糖尿病", java.util.Arrays.asList("1"), java.util.Arrays.asList(1), "少食多餐");
        MMShowPrescriptionMessage.PrescriptionInfo info = new MMShowPrescriptionMessage.PrescriptionInfo();
        // The card's id is the "id" of the first element of the "data" array in
        // writePrescription's response, so the detail link refers to the prescription the server
        // stored.
        info.id = new com.google.gson.JsonParser().parse(written).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        info.title = "处方单";
        info.diagnose = "妊娠期糖尿病";
        info.drug = "叶酸片";
        MMShowPrescriptionMessage card = MMShowPrescriptionMessage.fromPrescriptionInfo(info);
        card.setExtra(reply.getExtra());
        RongServer.deliver("1", uid, Conversation.ConversationType.PRIVATE, card);
        ImLive.until("the prescription card", list, () -> ImLive.texts(list).containsAll(
                java.util.Arrays.asList("诊断：", "妊娠期糖尿病", "查看处方详情")));
        list.findViewById(R.id.view_detail).performClick();
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda can
        // capture only effectively final locals.
        until("the prescription opened", () -> (opened[0] = nextStarted()) != null);
        assertEquals(PrescriptionDetailActivity_.class.getName(), opened[0].getComponent().getClassName());
    }
}
