/*
 * Summarizes an MMPatientBuyServiceMessage by the title field of its introduction, after the
 * sender prefix.
 */
package com.lanbelor.im.impl.rongim.digest;

import com.lanbelor.im.impl.rongim.message.MMPatientBuyServiceMessage;

import io.rong.imlib.model.MessageContent;

class PatientBuyServiceMessageDigest extends AbstractMessageDigest {

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof MMPatientBuyServiceMessage;
    }

    @Override
    protected String summarize(final MessageContent messageContent) {
        // Needs a non-null introduction, since its title is read directly.
        return ((MMPatientBuyServiceMessage) messageContent).getIntroduction().title;
    }

}
