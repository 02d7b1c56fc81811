/*
 * Renders chat messages (RMessageModel) through one row layout that has a left side for received
 * and a right side for sent messages. The view type comes from the class of the message content,
 * but every type maps to list_item_message. Each bound holder subscribes to the model's observable
 * fields. Direction decides which side, avatar and content group is shown; sent status drives the
 * progress bar and the resend button; the creation time is formatted by ShortTimeFormatter.
 * Message content is drawn by a MessageProvider looked up by the message's objectName, and resend
 * clicks go to the OnResendListener.
 */
package com.lanbelor.im.impl.rongim.message2;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.ItemDelegate;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.RongIMManager;
import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.MessageProvider;
import com.lanbelor.im.impl.rongim.message.ui.provider.MessageProviderRegistry;
import com.lanbelor.im.impl.rongim.time.Converter2;
import com.lanbelor.im.impl.rongim.time.ShortTimeFormatter;
import com.ogaclejapan.rx.binding.RxView;

import io.rong.imlib.model.Message;

import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class MessageItemDelegate implements ItemDelegate {

    private OnResendListener listener;
    /**
     * Shared singleton that formats each message's createdTime as month-day hour:minute.
     */
    private Converter2<Long, String> formatter = ShortTimeFormatter.getInstance();

    @Override
    public int getViewType(Object item) {
        RMessageModel model = (RMessageModel) item;
        Class<?> contentClass;
        try {
            // Fails when the content is null (getClass on null) or its get throws; the error is
            // printed with the item as JSON and the message gets view type 0.
            contentClass = model.content.get().getClass();
        } catch (Exception e) {
            System.out.println("发现错误:" + e.getMessage() + "  消息内容:" + AppUtils.toJson2(item));
            contentClass = null;
        }
        // Messages whose content has the same class share a view type; the hash code only serves
        // as a key, since getLayoutId ignores it.
        return contentClass != null ? contentClass.hashCode() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int layoutId) {
        // The parent and layout id are not used; the holder is built over the view that was
        // already inflated.
        return new MessageViewHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Same layout for every view type; differences between content kinds are handled by the
        // MessageProvider at bind time.
        return R.layout.list_item_message;
    }

    @Override
    public boolean handles(Object item) {
        // Only RMessageModel items are claimed, which the cast in getViewType and the holder's
        // bind rely on.
        return item instanceof RMessageModel;
    }

    public interface OnResendListener {
        void onResend(RMessageModel message);
    }

    /**
     * Returns this for chaining; with no listener set, a resend click is only logged.
     */
    public MessageItemDelegate setListener(OnResendListener listener) {
        this.listener = listener;
        return this;
    }

    private class MessageViewHolder extends BaseViewHolder implements Bindable<RMessageModel> {

        private RxView<ViewGroup> leftContent;
        private RxView<ViewGroup> rightContent;

        private RxView<TextView> time;
        private RxView<TextView> readReceipt;
        private RxView<ImageView> resend;

        private RxView<ImageView> leftHead;
        private RxView<ImageView> rightHead;

        private RxView<ProgressBar> progress;

        private RxView<View> leftContainer;
        private RxView<View> rightContainer;

        MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            leftContainer = RxViewBinder.findInView(itemView, R.id.containerLeft);
            rightContainer = RxViewBinder.findInView(itemView, R.id.containerRight);

            // Both sides start hidden, so a new row shows neither until the messageDirection
            // binding picks one.
            leftContainer.get().setVisibility(View.GONE);
            rightContainer.get().setVisibility(View.GONE);

            leftHead = RxViewBinder.findInView(itemView, R.id.headLeft);
            rightHead = RxViewBinder.findInView(itemView, R.id.headRight);

            leftContent = RxViewBinder.findInView(itemView, R.id.contentLeft);
            rightContent = RxViewBinder.findInView(itemView, R.id.contentRight);

            time = RxViewBinder.findInView(itemView, R.id.time);
            resend = RxViewBinder.findInView(itemView, R.id.resend);
            progress = RxViewBinder.findInView(itemView, R.id.progress);

            readReceipt = RxViewBinder.findInView(itemView, R.id.readReceipt);
        }

        private void setVisible(TextView textView, boolean shouldShow) {
            if (shouldShow)
                textView.setVisibility(View.VISIBLE);
            else
                textView.setVisibility(View.GONE);
        }

        @Override
        public void bind(RMessageModel item) {
            // Set on every bind so a click resends the item bound now, not one from an earlier use
            // of the recycled holder.
            resend.get().setOnClickListener(v -> {
                Debugger.printLog("Statistics", "点击重新发送按钮-------------", Log.INFO);
                if (listener != null)
                    listener.onResend(item);
            });
            Debugger.printLog("Statistics", String.format(Locale.getDefault(), "消息[%d], 方向[%s], 发送状态[%s], 接收状态[%s]",
                    item.messageId, item.messageDirection.get(), item.sentStatus.get(), AppUtils.toJson2(item.receivedStatus.get())), Log.INFO);
            // The bindings are gathered into one composite subscription and stored with set, tying
            // them to this holder for the current item.
            getSubscription().set(Subscriptions.from(
                    leftContainer.bind(item.messageDirection, ((view, messageDirection) -> {
                        // RECEIVE shows the left container; any other direction, including SEND,
                        // hides it.
                        if (messageDirection == Message.MessageDirection.RECEIVE) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    })),
                    rightContainer.bind(item.messageDirection, ((view, messageDirection) -> {
                        if (messageDirection == Message.MessageDirection.SEND) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    })),
                    progress.bind(item.sentStatus, (progressBar, sentStatus) -> {
                        // Only SENDING shows the spinner; every other state uses INVISIBLE, which
                        // keeps its space in the row.
                        switch (sentStatus) {
                            case SENDING:
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            default:
                                progressBar.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }),
                    resend.bind(item.sentStatus, (imageView, sentStatus) -> {
                        // The resend button appears only when sending FAILED.
                        if (Message.SentStatus.FAILED == sentStatus) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }),
                    leftHead.bind(item.messageDirection.asObservable().switchMap(messageDirection -> {
                        // switchMap re-resolves the avatar each time the direction changes. For a
                        // received message the sender is looked up through the user resolver, and
                        // an unknown sender yields a null URL. The other direction emits null too,
                        // and both are passed to the image loader with the receive placeholder.
                        if (Message.MessageDirection.RECEIVE == messageDirection) {
                            IMUser user = RongIMManager.getInstance().getUserResolver().resolve(item.senderUserId.get());
                            String avatarUrl = null;
                            if (user != null)
                                avatarUrl = user.avatar;
                            Debugger.printLog("Statistics", "左边头像, Url:" + avatarUrl, Log.INFO);
                            return Observable.just(avatarUrl);
                        } else {
                            return Observable.just(null);
                        }
                    }), ViewActions.loadImageWithPlaceholder(R.mipmap.default_avatar_receive)),
                    rightHead.bind(item.messageDirection.asObservable().switchMap(messageDirection -> {
                        // Mirror of the left avatar for sent messages: same senderUserId lookup,
                        // with the send placeholder.
                        if (Message.MessageDirection.SEND == messageDirection) {
                            IMUser user = RongIMManager.getInstance().getUserResolver().resolve(item.senderUserId.get());
                            String avatarUrl = null;
                            if (user != null)
                                avatarUrl = user.avatar;
                            Debugger.printLog("Statistics", "右边头像, Url:" + avatarUrl, Log.INFO);
                            return Observable.just(avatarUrl);
                        } else {
                            return Observable.just(null);
                        }
                    }), ViewActions.loadImageWithPlaceholder(R.mipmap.default_avatar_send)),
                    leftContent.bind(item.messageDirection, (group, messageDirection) -> {
                        // The left group is filled only for received messages; when no provider is
                        // registered for the objectName, the group is left as it was.
                        if (Message.MessageDirection.RECEIVE == messageDirection) {
                            MessageProvider bind = findProvider(item.objectName.get());
                            Debugger.printLog("Statistics", "View[Receive], Provider:" + bind, Log.INFO);
                            if (bind != null)
                                bind.bindView(group, item);
                        }
                    }),
                    rightContent.bind(item.messageDirection, (group, messageDirection) -> {
                        // Sent messages are drawn into the right group by the same provider
                        // lookup.
                        if (Message.MessageDirection.SEND == messageDirection) {
                            MessageProvider bind = findProvider(item.objectName.get());
                            Debugger.printLog("Statistics", "View[Send], Provider:" + bind, Log.INFO);
                            if (bind != null)
                                bind.bindView(group, item);
                        }
                    })
                    ,
                    time.bind(item.createdTime, (view, aLong) -> view.setText(formatter.convert(aLong)))
            ));
        }

        /**
         * Looks up the renderer registered for a message objectName; it may return null, which
         * both content bindings check.
         */
        private MessageProvider findProvider(String type) {
            return MessageProviderRegistry.getProvider(type);
        }
    }

}
