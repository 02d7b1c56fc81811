/*
 * Listens for incoming-SMS broadcasts, turns the pdus extra into SmsMessage objects and extracts a
 * verification code from each message body, passing every non-empty code to the listener given at
 * construction. Extraction finds a fixed marker string and looks at the text after it: the first
 * six characters when more than six remain, or the whole tail when it is six or fewer digits.
 * Messages without the marker yield null and are skipped.
 */
package com.lanbelor.bm.presentation.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;

public class SmsCodeReceiver extends BroadcastReceiver {

    public static final String SMS_RECEIVED_ACTION =
            "android.provider.Telephony.SMS_RECEIVED";

    public static final String LOG_TAG = "CodeReceiver";

    public interface SmsCodeListener {
        void onCodeReceived(String code);
    }

    private SmsCodeListener listener;


    public SmsCodeReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.printSimpleLog("CodeReceiver\u76d1\u542c\u5230\u77ed\u4fe1==========================");
        // Only this action is handled, because handleSms reads the pdus extra that it carries.
        if (SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            handleSms(intent);
        }
    }

    /**
     * Retrieves SMS messages and parses them
     * @param intent the received broadcast
     */
    private void handleSms(Intent intent) {
        SmsMessage[] messages = extractMessages(intent);
        for (SmsMessage message : messages) {
            String body = message.getDisplayMessageBody();
            Debugger.printLog(LOG_TAG, body, Log.WARN);
            String code = extractVerificationCode(body);
            // One broadcast can hold several messages, so the listener may receive more than one
            // code.
            if (listener != null && !TextUtils.isEmpty(code)) {
                listener.onCodeReceived(code);
            }
        }
    }

    private SmsMessage[] extractMessages(Intent intent) {
        // Get SMS PDUs from Intent
        Object[] pduExtras = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pdus = new byte[pduExtras.length][];

        for (int i = 0; i < pduExtras.length; i++) {
            pdus[i] = (byte[]) pduExtras[i];
        }

        byte[][] pduObjs = new byte[pdus.length][];

        for (int i = 0; i < pdus.length; i++) {
            pduObjs[i] = pdus[i];
        }
        byte[][] pdusObj = pduObjs;

        SmsMessage[] messages = new SmsMessage[pdusObj.length];

        for (int i = 0; i < pdusObj.length; i++) {
            // Each PDU decodes to one SmsMessage, kept in broadcast order.
            messages[i] = SmsMessage.createFromPdu(pdusObj[i]);
        }
        return messages;
    }

    /**
     * Returns null when the message is blank, lacks the marker or has nothing after it.
     */
    public String extractVerificationCode(String message) {
        String tShorMsg = null;

        if (!CommonUtils.isBlank(message)) {
            String flag = "\u9a8c\u8bc1\u7801\u662f";
            if (message.contains(flag)) {
                Debugger.printSimpleLog("" + message);
                int index = message.indexOf(flag);
                flag = "\u9a8c\u8bc1\u7801\u662f";
                // Moves index to the first character after the marker.
                index = index + flag.length();
                if (message.length() > index) {
                    String newMsg = message.substring(index);

                    Debugger.printSimpleLog("" + newMsg);

                    // More than six characters remain: the first six are taken without a digit
                    // check, so a tail of "123456, valid 5 min" gives 123456.
                    if (newMsg.length() > 6) {
                        tShorMsg = newMsg.substring(0, 6);
                        Debugger.printSimpleLog("code:" + tShorMsg);
                    } else {
                        // Six or fewer characters remain: they are kept only if all are digits, so
                        // 1234 passes while 12ab leaves the result null.
                        if (TextUtils.isDigitsOnly(newMsg))
                            tShorMsg = newMsg;

                    }
                }
            }
        }
        return tShorMsg;
    }
}
