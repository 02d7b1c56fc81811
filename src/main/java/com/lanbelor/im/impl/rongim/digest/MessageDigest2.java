/*
 * Contract for message summaries: supports picks the content types, and digest turns matching
 * content into text.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;

/**
 * 消息摘要
 */
public interface MessageDigest2 {

    boolean supports(MessageContent messageContent);

    String digest(MessageContent messageContent, String senderName);

}
