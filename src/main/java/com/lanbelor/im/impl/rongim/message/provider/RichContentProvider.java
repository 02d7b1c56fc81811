/*
 * Renders a rich-content chat message as a bubble with a title, body text and an optional image.
 * The bubble background comes from the message direction. Views are cached in a holder that is
 * stored as the item view's tag after the first bind.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = RichContentMessage.class, showReadState = true)
public class RichContentProvider extends BaseMessageProvider<RichContentMessage> {

    /**
     * Empty override, so this provider does no work in the bindView hook.
     */
    @Override
    public void bindView(ViewGroup parent, RMessageModel model) {
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_item_rich_content_message;
    }

    @Override
    protected void bindContent(View view, RichContentMessage content) {
        RichContentViewHolder holder = (RichContentViewHolder) view.getTag();

        if (holder == null) {
            holder = new RichContentViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.rc_title);
            holder.contentView = (TextView) view.findViewById(R.id.rc_content);
            holder.imageView = (AsyncImageView) view.findViewById(R.id.rc_img);
            holder.containerLayout = (RelativeLayout) view.findViewById(R.id.rc_layout);

            view.setTag(holder);
        }

        holder.titleView.setText(content.getTitle());
        holder.contentView.setText(content.getContent());

        // With a null image URL the image view is cleared so a recycled view shows no old image.
        if (content.getImgUrl() != null) {
            holder.imageView.setResource(content.getImgUrl(), 0);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        // SEND uses the right-hand bubble and every other direction gets the left one; setting it
        // on each bind keeps a recycled view from showing the previous message's side.
        if (messageDirection == Message.MessageDirection.SEND) {
            holder.containerLayout.setBackgroundResource(R.drawable.talk_right);
        } else {
            holder.containerLayout.setBackgroundResource(R.drawable.talk_left);
        }
    }

    /**
     * A static holder, so it keeps no reference to the provider.
     */
    private static class RichContentViewHolder {
        TextView titleView;
        TextView contentView;
        AsyncImageView imageView;
        RelativeLayout containerLayout;
    }
}
