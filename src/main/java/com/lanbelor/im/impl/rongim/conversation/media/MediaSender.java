package com.lanbelor.im.impl.rongim.conversation.media;

import android.net.Uri;

import com.lanbelor.im.ui.TextSupplier;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Sends picked images to a conversation, one image message each, with the supplier's text as push
 * data (like text messages).
 */
public class MediaSender {

    private static final MediaSender INSTANCE = new MediaSender();
    private TextSupplier textSupplier;

    private MediaSender() {
    }

    public static MediaSender getInstance() {
        return INSTANCE;
    }

    public void setTextSupplier(TextSupplier supplier) {
        this.textSupplier = supplier;
    }

    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> images, boolean isOriginal) {
        if (images == null) {
            return;
        }
        String pushData = textSupplier != null ? textSupplier.getText() : null;
        for (Uri image : images) {
            ImageMessage content = ImageMessage.obtain(image, image, isOriginal);
            Message message = Message.obtain(targetId, type, content);
            RongIM.getInstance().sendMessage(message, null, pushData, (IRongCallback.ISendMessageCallback) null);
        }
    }
}
