/*
 * Shows a centred notice for UnknownMessage content, with no portrait and no warning. Its layout,
 * view id and string come from the IM kit's own resource class (io.rong.imkit.R), not from this
 * module's.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

@ProviderTag(messageContent = UnknownMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showWarning = false)
public class UnknownMessageProvider extends BaseMessageProvider<MessageContent> {

    @Override
    public void bindView(ViewGroup parent, RMessageModel model) {
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_item_information_notification_message;
    }

    @Override
    protected void bindContent(View view, MessageContent content) {
        UnknownMessageViewHolder holder = (UnknownMessageViewHolder) view.getTag();

        if (holder == null) {
            holder = new UnknownMessageViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.rc_msg);
            // LinkMovementMethod is attached once, together with the holder, so that links in the
            // text respond to taps.
            holder.textView.setMovementMethod(LinkMovementMethod.getInstance());

            view.setTag(holder);
        }

        holder.textView.setText(R.string.rc_message_unknown);
    }

    private static class UnknownMessageViewHolder {
        TextView textView;
    }
}
