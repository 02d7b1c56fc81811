/*
 * Summarizes any MMShowPrescriptionMessage with one fixed sentence, prefixed by the sender name
 * from the base class.
 */
package com.lanbelor.im.impl.rongim.digest;

import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;

import io.rong.imlib.model.MessageContent;

class PrescriptionMessageDigest extends AbstractMessageDigest {

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof MMShowPrescriptionMessage;
    }

    @Override
    protected String summarize(final MessageContent messageContent) {
        return "给您开了处方单";
    }

}
