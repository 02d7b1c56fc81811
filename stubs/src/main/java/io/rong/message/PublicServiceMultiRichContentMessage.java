// Stand-in for RongCloud IMLib's io.rong.message.PublicServiceMultiRichContentMessage.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    private java.util.ArrayList<RichContentItem> richContentItems = new java.util.ArrayList<>();

    public java.util.ArrayList<RichContentItem> getMessages() {
        return richContentItems;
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
