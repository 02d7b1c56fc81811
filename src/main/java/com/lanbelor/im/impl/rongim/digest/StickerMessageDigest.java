/*
 * Summarizes a StickerMessage by the sticker's name, after the sender prefix added by the base
 * class.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.StickerMessage;

public class StickerMessageDigest extends AbstractMessageDigest {

    @Override
    protected String summarize(final MessageContent messageContent) {
        // The cast relies on supports having matched first.
        StickerMessage sm = (StickerMessage) messageContent;
        return sm.getName();
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof StickerMessage;
    }

}
