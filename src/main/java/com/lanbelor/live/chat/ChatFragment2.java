/*
 * Shows chat messages in a RecyclerView and receives new messages, send results and connection
 * status through the ChatListener and ConnectStatusListener callbacks. Received messages and the
 * latest status are kept in fields even while no view exists, so each onViewCreated builds a fresh
 * adapter from the stored messages and replays the stored status. Incoming messages are
 * preprocessed first: type 1 messages also go to the danmu controller, and type 2 event messages
 * get their display text rewritten. The empty placeholder follows emptyState, which is bound to
 * emptyView in onViewCreated and released in onDestroyView. Call the setters before the view is
 * created, because setupAdapter copies sender and messageListener into the adapter only once.
 */
package com.lanbelor.live.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.chat.adapter.ChatRecyclerAdapter;
import com.lanbelor.live.chat.model.ChatItem;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Display all the chat messages.
 *
 */
public class ChatFragment2 extends Fragment implements ChatListener, ConnectStatusListener
{


    private TextView statusView; //聊天室连接状态
    private TextView emptyView; //messageList 的placeHolder，有message是消失，messageList为空是出现

    private RecyclerView messageList; //消息列表
    private List<PolyvChatMessage> messages = new ArrayList<>(); //收到的消息，视图重建时重新显示
    private PolyvChatManager.ConnectStatus status; //最近的连接状态，视图重建时重新显示

    private DanmuController messageListener; //收到聊天消息后添加弹幕
    private Animation fadeAnimation; //statussView 消失时的填充动画
    /**
     * Null until onViewCreated runs, and the callbacks treat null as "no view yet". Each view
     * creation replaces it with a new instance.
     */
    private ChatRecyclerAdapter adapter;


    private InputListener sender; //消息发送器，用于重发消息

    /**
     * Starts false, is set from the current messages when the view is created, and then changes
     * when the adapter's list reports a change.
     */
    private RxProperty<Boolean> emptyState = RxProperty.of(false);

    private String userId; //当前用户的id，用于在踢出/禁言消息中标记自己
    /**
     * Holds the emptyView visibility binding. It is created in onViewCreated and unsubscribed in
     * onDestroyView.
     */
    private Subscription subscription;


    /**
     * Returns this so the setters can be chained. preprocessMessage reads the field on every
     * message, but an adapter that already exists keeps the controller it was built with.
     */
    public ChatFragment2 setMessageListener(DanmuController l) {
        this.messageListener = l;
        return this;
    }



    /**
     * The sender reaches the adapter only in setupAdapter, so setting it after the view exists
     * does not affect the current adapter.
     */
    public ChatFragment2 setSender(InputListener sender) {
        this.sender = sender;
        return this;
    }

    /**
     * Compared with String.equals against the message user's id in the KICK and SHIELD cases. A
     * null userId never matches, so no one is marked as self.
     */
    public ChatFragment2 setUserId(String userId) {
        this.userId = userId;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without being attached to the container; its child views are
        // looked up later in onViewCreated.
        return inflater.inflate(R.layout.fragment_chat_v2, null);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first: setupAdapter reads messageList, which is only assigned there.
        bindViews(view);
        // Builds a new adapter holding every message stored so far, including those that arrived
        // while no view existed.
        setupAdapter();
        // onConnectStatus returns early while statusView is null, so the last status is applied
        // here once the views exist.
        if (status != null) {
            onConnectStatus(status);
        }

        //bind emptyView with adapter
        RxList<ChatItem> rxList = CommonUtils.cast(adapter.getItems());
        // List changes are watched only when the cast yields a non-null RxList. Each change
        // recomputes emptiness from that list, and onBackpressureDrop discards change events that
        // arrive faster than they are handled.
        if (rxList != null) {
            rxList.onDataSetChanged()
                    .asObservable()
                    .onBackpressureDrop()
                    .subscribe(kind -> emptyState.set(CommonUtils.isEmptyCollection(rxList)),
                            ErrorActions.logError()); //Error logging
        }

        // Sets the starting value from the stored messages, because the change stream above fires
        // only on later changes.
        emptyState.set(CommonUtils.isEmptyCollection(messages));
        // Wrapped in a Subscription so onDestroyView can release the emptyView binding.
        subscription = Subscriptions.from(
                RxViewBinder.wrap(emptyView).bind(emptyState, ViewActions.bindVisibility())
        );

    }

    @Override
    public void onDestroyView() {
        // Fully qualified because a different CommonUtils is imported; the binding is released
        // before the view goes away.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.onDestroyView();
    }

    private void bindViews(View view) {
        messageList = (RecyclerView) view.findViewById(R.id.lv_chat_v2);
        // The layout manager is set here, before setupAdapter attaches the adapter.
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        statusView = (TextView) view.findViewById(R.id.tv_status);

        // Loaded for each new view, and its listener hides this view's statusView when the fade
        // ends.
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.polyv_collapse);
        fadeAnimation.setAnimationListener(new FadeOutListener(statusView));
    }



    //=========================== ChatListener接口 =================================================


    @Override
    public void onMessageReceived(PolyvChatMessage message) {
        // Null messages are neither stored nor shown.
        if (message == null) {
            return;
        }
        // Preprocessing runs before the message is stored, so the stored instance already carries
        // the rewritten values. A rebuilt view shows the same text without sending a second danmu.
        preprocessMessage(message);
        // Kept, so a view built later (the chat tab is rebuilt when the live info is shown again)
        // shows it too.
        messages.add(message);
        // Without a view the message is only stored; onViewCreated shows it later.
        if (adapter == null) {
            return;
        }
        adapter.addItem(ChatItem.of(message));
        // Scrolls to the last row; for example, with 5 items it scrolls to position 4.
        messageList.scrollToPosition(adapter.getCount() - 1);
    }

    private void preprocessMessage(PolyvChatMessage message) {
        if (message.getChatType() == 1) {
            if (messageListener != null) {
                // Only the first value is forwarded as danmu text.
                messageListener.addDanmu(message.getValues()[0]);
            }
        } else if (message.getChatType() == 2) {
            String event = message.getEvent();
            switch (event) {
                // The text replaces values with a one-element array, so views that read values[0]
                // show it. For example, when the kicked user's id equals userId, "(自己)" is
                // appended to the nick before the suffix.
                case "KICK":
                    String nick = message.getUser().getNick();
                    if (message.getUser().getUserId().equals(userId)) {
                        nick += "(自己)";
                    }
                    message.setValues(new String[]{nick + "被踢"});
                    break;
                case "SHIELD":
                    // Reuses the nick variable declared in the KICK case, since all cases share
                    // one switch scope. Otherwise it follows the same pattern with a different
                    // suffix.
                    nick = message.getUser().getNick();
                    if (message.getUser().getUserId().equals(userId)) {
                        nick += "(自己)";
                    }
                    message.setValues(new String[]{nick + "被禁言"});
                    break;
                case "CLOSEROOM":
                    // The text depends on whether the message's value reports the room as closed.
                    String msg = message.getValue().isClosed() ? "聊天室关闭" : "聊天室开启";
                    message.setValues(new String[]{msg});
                    break;
                case "GONGGAO":
                    // Prefixes the announcement content and stores it as the only value.
                    message.setValues(new String[]{"公告 " + message.getContent()});
                    break;
                // Other events keep their original values.
                default:
                    break;
            }
        }
    }

    @Override
    public void onMessageSent(PolyvChatMessage message, boolean isSendSuccess) {
        if (adapter == null) {
            return;
        }
        // findItem matches by reference, so message must be the same instance that was shown
        // earlier. If there is no view or no matching item, nothing happens.
        ChatItem item = adapter.findItem(message);
        if (item != null) {
            item.setSendSuccess(true);
        }
    }

    @Override
    public void onMessageFailed(PolyvChatMessage message, boolean isSendSuccess) {
        if (adapter == null) {
            return;
        }
        // The failure counterpart of onMessageSent: it finds the item by reference and marks it
        // not sent.
        ChatItem item = adapter.findItem(message);
        if (item != null) {
            item.setSendSuccess(false);
        }
    }

    @Override
    public void onConnectStatus(PolyvChatManager.ConnectStatus status) {
        //聊天室登陆状态
        this.status = status;
        if (statusView == null) {
            // Shown by onViewCreated once the views are bound.
            return;
        }
        switch (status) {
            case LOGINING:
                statusView.setText("正在登录中...");
                statusView.setVisibility(View.VISIBLE);
                break;
            case LOGINSUCCESS:
                statusView.setText("登录成功");
                // Clearing first restarts any running fade. When the fade ends, FadeOutListener
                // hides the view only if the status is still a success.
                statusView.clearAnimation();
                statusView.startAnimation(fadeAnimation);
                // The message list is made visible only on the first login success, not on
                // reconnect success.
                messageList.setVisibility(View.VISIBLE);
                break;
            case DISCONNECT:
                // Shows the status's own description after the failure text.
                statusView.setText("连接失败" + "(" + status.getDescribe() + ")");
                statusView.clearAnimation();
                statusView.setVisibility(View.VISIBLE);
                break;
            case RECONNECTING:
                statusView.setText("正在重连中...");
                statusView.clearAnimation();
                statusView.setVisibility(View.VISIBLE);
                break;
            case RECONNECTSUCCESS:
                statusView.setText("重连成功");
                statusView.clearAnimation();
                statusView.startAnimation(fadeAnimation);
                break;
        }
    }


    //=========================== data structure manipulating ==================================================

    private void setupAdapter() {
        // Uses the current values of sender and messageListener; changing them later does not
        // reach this adapter.
        adapter = new ChatRecyclerAdapter(getContext());
        adapter.setSender(sender);
        adapter.setItemClickListener(messageListener);
        // toChatItems returns null when there are no messages.
        adapter.setItems2(toChatItems(messages));
        messageList.setAdapter(adapter);
    }




    /**
     * Wraps each message with ChatItem.of, keeping order. It returns null, not an empty list, when
     * CommonUtils reports the input empty.
     */
    private List<ChatItem> toChatItems(List<PolyvChatMessage> messages) {
        List<ChatItem> items = null;
        if (!CommonUtils.isEmptyCollection(messages)) {
            items = new ArrayList<>();
            for (PolyvChatMessage message : messages) {
                items.add(ChatItem.of(message));
            }
        }
        return items;
    }

    // ====================================================

    private class FadeOutListener implements Animation.AnimationListener {
        /**
         * The view to hide; bindViews creates a new listener for each new statusView.
         */
        private View target;

        FadeOutListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A status that arrived while the fade ran stays shown; only a success fades out.
            if (status == PolyvChatManager.ConnectStatus.LOGINSUCCESS || status == PolyvChatManager.ConnectStatus.RECONNECTSUCCESS) {
                // INVISIBLE rather than GONE keeps the status row's space in the layout.
                target.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }



}
