// Stand-in for RongCloud IMLib's io.rong.message.StickerMessage.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:StkMsg", flag = MessageTag.ISCOUNTED)
public class StickerMessage extends MessageContent {
    private String packageId;
    private String stickerId;
    private String name;

    public String getName() {
        return name;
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
