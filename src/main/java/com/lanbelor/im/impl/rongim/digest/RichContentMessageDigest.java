/*
 * Summarizes any RichContentMessage as a fixed bracketed label, so only the sender prefix varies
 * between these digests.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

public class RichContentMessageDigest extends AbstractMessageDigest {

    @Override
    protected String summarize(final MessageContent messageContent) {
        return "[图文]";
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof RichContentMessage;
    }

}
