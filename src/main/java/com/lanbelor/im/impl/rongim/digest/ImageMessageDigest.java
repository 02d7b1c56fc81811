/*
 * Summarizes any ImageMessage as a fixed bracketed label, ignoring its content; the sender prefix
 * comes from the base class.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class ImageMessageDigest extends AbstractMessageDigest {

    @Override
    protected String summarize(final MessageContent messageContent) {
        return "[图片]";
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof ImageMessage;
    }

}
