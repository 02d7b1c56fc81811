package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;

import com.lanbelor.im.MessageType;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Base of the app's custom messages. The body is the JSON {"content": ..., "extra": ...}: content is
 * the text (or a JSON document of the subclass), extra the sender's metadata such as "orderid".
 */
public abstract class AbstractCustomMessageContent extends MessageContent {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String content;
    private String extra;

    protected AbstractCustomMessageContent() {
    }

    /**
     * Decodes the JSON body a received message carries. A body that cannot be read leaves content
     * and extra null.
     */
    public AbstractCustomMessageContent(byte[] data) {
        decode(data);
    }

    public AbstractCustomMessageContent(Parcel in) {
        decode(in.createByteArray());
    }

    public AbstractCustomMessageContent(String content) {
        this.content = content;
    }

    private void decode(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            content = json.optString("content", null);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            content = null;
            extra = null;
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF_8);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The category the message centre files it under: the prefix of the object name
     * ("MM-DoctServc:..." is DOCTOR_SERVICE, "MM-Wid:..." WITHDRAW, ...), else the subclass's own type.
     */
    public MessageType getMessageType() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            int colon = tag.value().indexOf(':');
            MessageType type = colon > 0 ? MessageType.from(tag.value().substring(0, colon)) : null;
            if (type != null) {
                return type;
            }
        }
        return messageType();
    }

    protected abstract MessageType messageType();
}
