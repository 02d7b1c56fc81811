/*
 * Builds a digest from an optional sender prefix followed by the type-specific summary that
 * subclasses supply.
 */
package com.lanbelor.im.impl.rongim.digest;

import com.bm.lib.common.android.common.file.CommonUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public abstract class AbstractMessageDigest implements MessageDigest2 {

    @Override
    public String digest(final MessageContent messageContent, final String senderName) {
        // A blank senderName falls back to the name in the content's attached user info, or to a
        // fixed placeholder when none is attached; for example, sender "Doctor" with text "hi"
        // gives "Doctor:hi".
        String userName;
        if (CommonUtils.isBlank(senderName)) {
            UserInfo userInfo = messageContent.getUserInfo();
            userName = userInfo != null ? userInfo.getName() : "未知用户";
        } else {
            userName = senderName;
        }
        StringBuilder sb = new StringBuilder();

        // If the resolved name is blank, the colon prefix is left out and only the summary is
        // returned.
        if (CommonUtils.isNotBlank(userName)) {
            sb.append(userName)
                    .append(":");
        }

        sb.append(summarize(messageContent));

        return sb.toString();
    }

    protected abstract String summarize(final MessageContent messageContent);

}
