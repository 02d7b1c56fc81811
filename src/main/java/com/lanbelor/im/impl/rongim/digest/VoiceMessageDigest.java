/*
 * Summarizes any VoiceMessage as a fixed bracketed label, ignoring the recording itself; summarize
 * is public here.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

public class VoiceMessageDigest extends AbstractMessageDigest{

    @Override
    public String summarize(final MessageContent messageContent) {
        return "[语音]";
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        return messageContent instanceof VoiceMessage;
    }

}
