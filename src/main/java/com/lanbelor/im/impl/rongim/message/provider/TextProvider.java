/*
 * Renders a plain text chat message in a direction-styled bubble, and it is the one provider here
 * that allows copying its text.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextProvider extends BaseMessageProvider<TextMessage> {
    @Override
    protected boolean canCopy() {
        return true;
    }

    @Override
    protected android.content.ClipData getCopyData() {
        // Reads the content field held by the base provider rather than a parameter; the clip is
        // labelled TextMessage and holds the message text as plain text.
        return android.content.ClipData.newPlainText("TextMessage", content.getContent());
    }

    @Override
    protected void bindContent(View v, TextMessage content) {
        TextViewHolder holder = (TextViewHolder) v.getTag();

        if (holder == null) {
            holder = new TextViewHolder();
            holder.textView = (TextView) v.findViewById(R.id.msg_text);

            v.setTag(holder);
        }

        // Sent messages get the right-hand bubble and opaque white text (0xFFFFFFFF is ARGB with
        // full alpha), while received ones get the left bubble and colorTextPrimary. Both are set
        // on each bind so a recycled view never keeps the other direction's style.
        if (Message.MessageDirection.SEND == messageDirection) {
            holder.textView.setBackgroundResource(R.drawable.talk_right);
            holder.textView.setTextColor(0xFFFFFFFF);
        } else {
            holder.textView.setBackgroundResource(R.drawable.talk_left);
            Resources resources = v.getResources();
            holder.textView.setTextColor(resources.getColor(R.color.colorTextPrimary));
        }

        holder.textView.setText(content.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_text_message;
    }

    private class TextViewHolder {
        private TextView textView;
    }
}
