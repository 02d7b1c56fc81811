/*
 * Summarizes a LocationMessage by its POI text, so the digest reads as the sender prefix plus that
 * place description.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;

public class LocationMessageDigest extends AbstractMessageDigest {

    @Override
    protected String summarize(final MessageContent messageContent) {
        // The cast relies on supports having matched first, as the composite does.
        LocationMessage locationMessage = (LocationMessage) messageContent;
        return locationMessage.getPoi();
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof LocationMessage;
    }

}
