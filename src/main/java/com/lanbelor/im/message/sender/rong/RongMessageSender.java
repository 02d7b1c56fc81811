/*
 * Sends prescription and service-order cards as private Rong messages. Each public method fills a
 * payload object, turns it into message content and passes it to sendMessage, which attaches the
 * order id as extra data for the duration of the send.
 */
package com.lanbelor.im.message.sender.rong;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.ImConstants;
import com.lanbelor.im.ImDataSourceProvider;
import com.lanbelor.im.impl.rongim.message.MMPatientBuyServiceMessage;
import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;
import com.lanbelor.im.message.sender.MessageSender;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

class RongMessageSender implements MessageSender {


    @Override
    public void sendPrescription(String targetId, String id, String diagnose, String drug, final String orderId) {
        final MMShowPrescriptionMessage.PrescriptionInfo info = new MMShowPrescriptionMessage.PrescriptionInfo();
        info.id = id;
        // The title is fixed; id, diagnosis and drug come straight from the caller.
        info.title = "处方单";
        info.diagnose = diagnose;
        info.drug = drug;

        MMShowPrescriptionMessage msg = MMShowPrescriptionMessage.fromPrescriptionInfo(info);
        sendMessage(targetId, orderId, msg);
    }

    private void sendMessage(String targetId, final String orderId, MessageContent msg) {
        // Messages always go to a private conversation with targetId.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, msg);
        // 发送期间附带订单id作为消息的额外数据
        ImDataSourceProvider.getDataSource()
                .setExtraSource(text -> {
                    // The text argument is ignored; for orderId "A1" the extra is a one-entry map
                    // of orderid to A1, serialized by AppUtils.toJson2.
                    Map<String, Object> extra = new HashMap<>();
                    extra.put(ImConstants.KEY_ORDER_ID, orderId);
                    return AppUtils.toJson2(extra);
                });
        CommonUtils.runLogged(() -> {
            // Both callbacks are null, so send success or failure is not reported back here.
            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
        });
        // Clearing afterwards keeps this order id from attaching to later messages sent through
        // the same RongIMManager.
        ImDataSourceProvider.getDataSource().setExtraSource(null);
    }

    @Override
    public void sendServiceOrder(String doctorUserIdId, String orderId, String serviceTitle, double servicePrice, String diseaseTitle, String diseaseDesc) {
        MMPatientBuyServiceMessage.MessageIntroduction introduction = new MMPatientBuyServiceMessage.MessageIntroduction();
        introduction.orderId = orderId;
        introduction.price = servicePrice;
        introduction.title = serviceTitle;
        introduction.disease = diseaseTitle;
        introduction.desc = diseaseDesc;
        MMPatientBuyServiceMessage msg = MMPatientBuyServiceMessage.fromIntroduction(introduction);
        sendMessage(doctorUserIdId, orderId, msg);
    }
}
