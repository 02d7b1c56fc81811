// Stand-in for RongCloud IMLib's io.rong.message.PublicServiceRichContentMessage.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:PSImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceRichContentMessage extends MessageContent {
    private RichContentItem richContentItem;

    public RichContentItem getMessage() {
        return richContentItem;
    }
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return ContentJson.encode(this);
    }
}
