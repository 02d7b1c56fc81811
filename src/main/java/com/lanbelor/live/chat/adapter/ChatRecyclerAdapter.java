/*
 * A RecyclerView adapter over ChatItem built on RxRecyclerAdapter, where each item's view type
 * picks both a layout and a holder class. Each holder binds the item's reactive properties to its
 * views and groups those bindings into one subscription per bind. findItem lets the chat fragment
 * locate the row for a sent message by reference and update its send state. Send rows can also
 * resend through the InputListener.
 */
package com.lanbelor.live.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.util.EmojiParser;
import com.lanbelor.live.chat.InputListener;
import com.lanbelor.live.chat.model.ChatItem;
import com.ogaclejapan.rx.binding.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class ChatRecyclerAdapter extends RxRecyclerAdapter<ChatItem> {
    private static final String TAG = "PolyvChatAdapter";


    /**
     * One static formatter shared by all holders, using the default locale as read when the class
     * loads.
     */
    private static SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    private DanmuController messageListener;
    private InputListener sender;

    private EmojiParser emojiParser;

    /**
     * Package-level entry used as a method reference when holders map item times to text.
     */
    static String formatTime(long millis) {
        return formatDate(millis);
    }

    public ChatRecyclerAdapter(Context context) {
        super(context);
        emojiParser = new EmojiParser(context);
    }


    /**
     * Passed only to send holders, which use it to show resent text as danmu.
     */
    public void setItemClickListener(DanmuController listener) {
        messageListener = listener;
    }


    /**
     * Read when a send holder is created, so holders created earlier keep the previous sender.
     */
    public void setSender(InputListener s) {
        sender = s;
    }









    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Keys must match getLayoutResId; an unknown type yields a null holder.
        switch (viewType) {
            case 0: // send messages
                vh = new SendViewHolder(view, sender, messageListener);
                break;

            case 1: // receive messages
                vh = new ReceiveViewHolder(view);
                break;

            case 2: // notices
                vh = new NoticeViewHolder(view, emojiParser);
                break;
        }
        return vh;
    }


    @Override
    protected int getLayoutResId(int viewType) {
        // An unknown type returns -1. Each known type uses its holder's LAYOUT constant.
        int id = -1;
        switch (viewType) {
            case 0: // send messages
                id = SendViewHolder.LAYOUT;
                break;

            case 1: // receive messages
                id = ReceiveViewHolder.LAYOUT;
                break;

            case 2: // notices
                id = NoticeViewHolder.LAYOUT;
                break;
        }
        return id;
    }



    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself and must be 0, 1 or 2 to match the switches above.
        return getItem(position).getViewType();
    }


    public ChatItem findItem(PolyvChatMessage message) {
        List<ChatItem> items = getItems();

        if (CommonUtils.isNotEmptyCollection(items)) {
            for(ChatItem item : items) {
                System.out.println("message:" + message + "  all.message:" + item.getMessage() );
                // Reference equality, so an equal but different message instance is not found; the
                // method returns null when nothing matches.
                if (message == item.getMessage()) {
                    return item;
                }
            }
        }

        return null;
    }



    static class SendViewHolder extends BaseViewHolder implements Bindable<ChatItem> {
        static final int LAYOUT = R.layout.polyv_listview_chat_send;

        private RxView<TextView> timeView;
        private RxView<TextView> messageView;
        private RxView<ImageView> resendView;

        private InputListener sender;
        private DanmuController listener;

        SendViewHolder(View view, InputListener sender, DanmuController listener) {
            super(view);
            this.sender = sender;
            this.listener = listener;
        }

        @Override
        protected void bindViews(View view) {
            timeView = RxViewBinder.findInView(view, R.id.tv_time);
            resendView = RxViewBinder.findInView(view, R.id.iv_resend);
            messageView = RxViewBinder.findInView(view, R.id.tv_msg);
        }

        @Override
        public void bind(ChatItem item) {
            // Replaced on every bind, so the click always acts on the item currently bound.
            resendView.get().setOnClickListener(view -> {
                if (sender == null) {
                    Debugger.printLog(TAG, "ChatMessageSender为null， 适配器无法重发消息", Log.ERROR);
                    return;
                }
                // On success the item is marked sent, which hides the button through the binding
                // below, and non-blank text goes to danmu. When sendChatMessage returns false,
                // nothing changes.
                if (sender.sendChatMessage(item.getMessage())) {
                    item.setSendSuccess(true);
                    if (listener != null && CommonUtils.isNotBlank(item.getText().get())) {
                        listener.addDanmu(item.getText().get());
                    }
                }
            });

            // The time text is the item's millis run through formatTime. The resend button's
            // visibility is bound inverted to sendSuccess, so it shows while the message is
            // unsent.
            subscriptions().set(Subscriptions.from(
                    timeView.bind(item.getTime().asObservable().map(ChatRecyclerAdapter::formatTime), ViewActions.bindText()),
                    timeView.bind(item.getShowTime(), ViewActions.bindVisibility()),
                    messageView.bind(item.getText(), ViewActions.bindText()),
                    resendView.bind(item.getSendSuccess(), ViewActions.invert(ViewActions.bindVisibility()))
            ));
        }
    }


    static class ReceiveViewHolder extends BaseViewHolder implements Bindable<ChatItem> {
        static final int LAYOUT = R.layout.polyv_listivew_chat_receive;

        private RxView<TextView> timeView;
        private RxView<TextView> nameView;
        private RxView<TextView> messageView;
        private RxView<ImageView> avatarView;

        ReceiveViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindViews(View view) {
            timeView = RxViewBinder.findInView(view, R.id.tv_time);
            avatarView = RxViewBinder.findInView(view, R.id.iv_avatar);
            nameView = RxViewBinder.findInView(view, R.id.tv_name);
            messageView = RxViewBinder.findInView(view, R.id.tv_msg);
        }

        @Override
        public void bind(ChatItem item) {
            // Receive rows bind time, nick, text and avatar; they have no click handling.
            subscriptions().set(Subscriptions.from(
                    timeView.bind(item.getTime().asObservable().map(ChatRecyclerAdapter::formatTime), ViewActions.bindText()),
                    timeView.bind(item.getShowTime(), ViewActions.bindVisibility()),

                    nameView.bind(item.getNick(), ViewActions.bindText()),
                    messageView.bind(item.getText(), ViewActions.bindText()),
                    avatarView.bind(item.getAvatar(), ViewActions.loadDefaultHead())
            ));
        }
    }


    static class NoticeViewHolder extends BaseViewHolder implements Bindable<ChatItem> {
        static final int LAYOUT = R.layout.polyv_listview_chat_receive_notice;
        private RxView<TextView> noticeView;
        private EmojiParser emojiParser;

        /**
         * Shares the adapter's EmojiParser instead of creating one for each holder.
         */
        NoticeViewHolder(View view, EmojiParser parser) {
            super(view);
            emojiParser = parser;
        }

        @Override
        protected void bindViews(View view) {
            noticeView = RxViewBinder.findInView(view, R.id.tv_notice);
        }

        @Override
        public void bind(ChatItem item) {

            subscriptions().set(Subscriptions.from(
                    noticeView.bind(item.getText(), (target, text) -> emojiParser.parse(text, target))
            ));
        }
    }


    private static String formatDate(long millis) {
        // Formats millis in the default time zone with the "yyyy/MM/dd HH:mm:ss" pattern.
        return DATE_FORMAT.format(new Date(millis));
    }

}
