/*
 * Shows an image message as a thumbnail bubble with a text upload percentage, and opens an image
 * viewer on tap. bindContent caches the widgets in a holder stored as the content view's tag.
 * onItemClick later reads that same tag to find the thumbnail's position on screen and sends it,
 * with the remote image URI, in an in-app intent.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class, showProgress = false, showReadState = true)
public class ImageMessageProvider extends BaseMessageProvider<ImageMessage> {

    public ImageMessageProvider() {
    }

    @Override
    public void bindView(ViewGroup parentView, RMessageModel messageModel) {
        super.bindView(parentView, messageModel);
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected void bindContent(View contentView, ImageMessage contentEntity) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) contentView.getTag();
        if (imageViewHolder == null) {
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.image = (AsyncImageView) contentView.findViewById(R.id.msg_img);
            imageViewHolder.progressText = (TextView) contentView.findViewById(R.id.progress);
            contentView.setTag(imageViewHolder);
        }

        // The thumbnail is set from getThumUri on every bind, so a reused view does not keep the
        // previous message's image.
        imageViewHolder.image.setResource(contentEntity.getThumUri());
        if (messageDirection == Message.MessageDirection.SEND) {
            contentView.setBackgroundResource(R.drawable.talk_right);
        } else {
            contentView.setBackgroundResource(R.drawable.talk_left);
        }

        final int progress = this.progress;
        // The percentage shows only while SENDING below 100. For example, progress 37 displays
        // "37", and progress 100 hides the text.
        if (sentStatus.equals(Message.SentStatus.SENDING) && progress < 100) {
            imageViewHolder.progressText.setText(String.valueOf(progress));
            imageViewHolder.progressText.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.progressText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_image_message;
    }

    @Override
    protected void onItemClick(View v, RMessageModel messageModel) {
        super.onItemClick(v, messageModel);
        MessageContent msgContent = messageModel.content.get();
        // Nothing happens when the content is not an ImageMessage or has no remote URI yet.
        if (msgContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) msgContent;
            Uri imageUri = imageMessage.getRemoteUri();
            if (imageUri != null) {
                Context context = v.getContext();
                Intent intent = new Intent("com.lanbelor.bm.action.ViewImage");
                // setPackage limits the custom action to activities inside this app.
                intent.setPackage(v.getContext().getPackageName());
                intent.putExtra("data", imageUri.toString());
                // v is the view given to bindContent, so its tag is the ImageViewHolder. The four
                // ints sent are the thumbnail's screen x, screen y, width and height.
                ImageViewHolder ivh = (ImageViewHolder) v.getTag();
                int[] location = new int[2];
                ivh.image.getLocationOnScreen(location);
                intent.putExtra("org_image_array", new int[]{location[0], location[1], ivh.image.getWidth(), ivh.image.getHeight()});
                CommonUtils.runSilently(() -> {
                    context.startActivity(intent);
                    // Passing 0 and 0 to overridePendingTransition drops the default window
                    // animation, which is only possible when the context is an Activity.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                });
            }
        }
    }

    private class ImageViewHolder {
        private AsyncImageView image;
        private TextView progressText;

        private ImageViewHolder() {
        }
    }
}
