/*
 * Creates a new RongMessageSender per call, typed as MessageSender.
 */
package com.lanbelor.im.message.sender.rong;

import com.lanbelor.im.message.sender.MessageSender;

public class MessageSenderFactory {


    public static MessageSender create() {
        return new RongMessageSender();
    }
}
