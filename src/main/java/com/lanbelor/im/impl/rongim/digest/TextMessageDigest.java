/*
 * Summarizes a TextMessage by its full text content, so the digest is the sender prefix plus the
 * untruncated body.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class TextMessageDigest extends AbstractMessageDigest {

    @Override
    protected String summarize(final MessageContent messageContent) {
        // The cast relies on supports having matched first.
        TextMessage textMessage = (TextMessage) messageContent;
        return textMessage.getContent();
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof TextMessage;
    }

}
