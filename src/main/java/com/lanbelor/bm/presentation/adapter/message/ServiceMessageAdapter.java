/*
 * Lists service messages from the instant-messaging layer. Each row reads the message's content
 * once at bind time. Custom content supplies the description text, and the message's created time
 * is formatted to the minute; any other content leaves both fields blank. A tap on a row passes
 * the view, its adapter position and the item at that position to the adapter's item click
 * listener, if one is set.
 */
package com.lanbelor.bm.presentation.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import io.rong.imlib.model.MessageContent;

import java.util.Date;

import rx.subscriptions.Subscriptions;

public class ServiceMessageAdapter extends RxRecyclerAdapter<RMessageModel> {
    public ServiceMessageAdapter(Context context) {
        super(context);
    }

    private class ServiceMessageViewHolder extends BaseViewHolder implements View.OnClickListener, Bindable<RMessageModel> {
        private RxView<TextView> descriptionView;
        private RxView<TextView> timeView;

        ServiceMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            descriptionView = RxViewBinder.findInView(view, R.id.desc);
            timeView = RxViewBinder.findInView(view, io.rong.imkit.R.id.time);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(RMessageModel message) {
            // Only AbstractCustomMessageContent is rendered. For any other content type, this bind
            // shows empty text.
            MessageContent content = message.content.get();
            // The values are wrapped in new RxProperty instances, so the row shows a snapshot.
            // Later changes to the message content are not pushed to the views.
            if (content instanceof AbstractCustomMessageContent) {
                AbstractCustomMessageContent message1 = ((AbstractCustomMessageContent) content);
                // The value of createdTime() is passed to Date as milliseconds since the epoch
                // before formatting.
                getSubscription().set(Subscriptions.from(
                        descriptionView.bind(RxProperty.of(message1.getContent()), ViewActions.bindText()),
                        timeView.bind(RxProperty.of(DateUtils.formatDateTimeMinute(new Date(message.createdTime()))), ViewActions.bindText())));
            } else {
                // Binding empty properties, instead of skipping the bind, overwrites whatever a
                // reused holder showed for its previous message.
                getSubscription().set(Subscriptions.from(
                        descriptionView.bind(RxProperty.of(""), ViewActions.bindText()),
                        timeView.bind(RxProperty.of(""), ViewActions.bindText())));
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any moves made since the row was
            // bound.
            int position = getAdapterPosition();
            // With no listener set, the tap is ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }


    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_message_service;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ServiceMessageViewHolder(itemView);
    }
}
