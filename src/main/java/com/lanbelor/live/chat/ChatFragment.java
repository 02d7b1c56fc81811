/*
 * Shows chat room messages in a list and a short-lived connection status banner. It serves as the
 * ChatListener and ConnectStatusListener that InputFragment calls. Incoming messages are rewritten
 * by formatMessage, and plain text is also passed to the DanmuController. Each message then goes
 * to ChatAdapter, which shares the messages list. Views and the adapter are built only in
 * onActivityCreated, and until then the null checks drop message callbacks. Setters should run
 * before that point, because setupAdapter hands inputListener and sendListener to the adapter
 * once. The banner fades out after a success and is hidden when the fade ends, unless a newer
 * status arrived meanwhile.
 */
package com.lanbelor.live.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.chat.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息展示框架
 */
public class ChatFragment extends Fragment implements ChatListener, ConnectStatusListener {
    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the first inflated
     * layout instead of inflating again.
     */
    private View rootView;
    private ListView listView;
    private TextView statusView;
    private TextView emptyView;
    private ChatAdapter adapter;
    /**
     * Backing list shared with ChatAdapter. It is created once and kept, so messages already shown
     * stay when the views are set up again.
     */
    private List<PolyvChatMessage> messages;
    private Animation collapseAnimation;
    private InputListener inputListener;
    private DanmuController sendListener;
    private String userId;
    /**
     * Latest connection status. It is written even when views are not ready, and
     * HideOnAnimationEnd reads it when a fade finishes.
     */
    private PolyvChatManager.ConnectStatus status;

    /**
     * Returns this for chaining. The controller receives plain text messages as danmu and is also
     * given to the adapter in setupAdapter.
     */
    public ChatFragment setSendListener(DanmuController sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public ChatFragment setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    public ChatFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so layout attributes on the layout's root are not applied
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_chat, null);
        }
        return rootView;
    }

    /**
     * 初始化元素
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_chat);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        statusView = (TextView) rootView.findViewById(R.id.tv_status);
        // An existing list is kept, so messages survive a second call.
        if (messages == null) messages = new ArrayList<>();
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.polyv_collapse);
        // Hides statusView when the collapse animation ends, depending on the status at that
        // moment.
        collapseAnimation.setAnimationListener(new HideOnAnimationEnd(statusView));
    }

    @Override
    public void onMessageReceived(PolyvChatMessage message) {
        // Messages that arrive before setupAdapter has run are dropped.
        if (adapter != null && message != null) {
            // Values are rewritten in place before the adapter stores the message, so the list
            // shows the formatted text.
            formatMessage(message);
            adapter.addMessage(message);
        }
    }

    /**
     * 按照消息类型格式化消息内容
     *
     * @param message 聊天室消息对象
     */
    private void formatMessage(PolyvChatMessage message) {
        // Type 1 is ordinary chat whose first value is the text; type 2 carries an event name.
        // Other types pass through unchanged.
        if (message.getChatType() == 1) {
            // 普通文本内容
            if (sendListener != null) {
                sendListener.addDanmu(message.getValues()[0]);
            }
        } else if (message.getChatType() == 2) {
            // 以下为事件文本内容
            String nick;
            // Events not listed here keep their original values.
            switch (message.getEvent()) {
                case "KICK":
                    //踢出
                    nick = message.getUser().getNick();
                    String user = message.getUser().getUserId();
                    // Example: a nick A whose userId equals this fragment's userId gives
                    // "A(自己)被踢"; any other user gives "A被踢".
                    message.setValues(new String[]{(user.equals(userId) ? nick + "(自己)" : nick) + "被踢"});
                    break;
                case "SHIELD":
                    //禁言
                    nick = message.getUser().getNick();
                    user = message.getUser().getUserId();
                    message.setValues(new String[]{(user.equals(userId) ? nick + "(自己)" : nick) + "被禁言"});
                    break;
                case "CLOSEROOM":
                    //聊天室开关
                    if (message.getValue().isClosed()) {
                        message.setValues(new String[]{"聊天室关闭"});
                    } else {
                        message.setValues(new String[]{"聊天室开启"});
                    }
                    break;
                case "GONGGAO":
                    //公告
                    message.setValues(new String[]{"公告 " + message.getContent()});
                    break;
            }
        }
    }

    @Override
    public void onMessageSent(PolyvChatMessage message, boolean success) {
        if (adapter != null) {
            // Finds where the adapter holds this message. updateResendState gets true here and
            // false in onMessageFailed, which tells the two outcomes apart.
            int position = adapter.indexOf(message);
            adapter.updateResendState(true, success, position);
        }
    }

    @Override
    public void onMessageFailed(PolyvChatMessage message, boolean success) {
        if (adapter != null) {
            int position = adapter.indexOf(message);
            adapter.updateResendState(false, success, position);
        }
    }

    @Override
    public void onConnectStatus(PolyvChatManager.ConnectStatus status) {
        // Stored before the view check, so the animation listener sees the newest status, even one
        // received before the views exist.
        this.status = status;
        if (statusView != null) {
            // Failure and in-progress states keep the banner visible; the two success states start
            // the fade instead.
            switch (status) {
                case DISCONNECT:
                    statusView.setText("连接失败(" + status.getDescribe() + ")");
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case RECONNECTING:
                    statusView.setText("正在重连中...");
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case LOGINING:
                    statusView.setText("正在登录中...");
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case LOGINSUCCESS:
                    statusView.setText("登录成功");
                    // Cancels a fade that is already running, so the new one starts from the
                    // beginning.
                    statusView.clearAnimation();
                    statusView.startAnimation(collapseAnimation);
                    // Only a successful login makes the list visible; a reconnect leaves its
                    // visibility as it is.
                    listView.setVisibility(View.VISIBLE);
                    break;
                case RECONNECTSUCCESS:
                    statusView.setText("重连成功");
                    statusView.clearAnimation();
                    statusView.startAnimation(collapseAnimation);
                    break;
            }
        }
    }

    /**
     * 初始化消息列表适配器
     */
    private void setupAdapter() {
        adapter = new ChatAdapter(getContext(), messages, listView);
        adapter.setSender(inputListener);
        adapter.setMessageListener(sendListener);
        adapter.setResendListener(view -> {});
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // Scrolls to the newest message, which is the last entry of the shared list.
        listView.setSelection(adapter.getCount() - 1);
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            }
            return false;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, because setupAdapter needs listView, emptyView and messages
        // to exist. onActivityCreated runs after onCreateView, so rootView is already set.
        initViews();
        setupAdapter();
    }

    /**
     * Animation listener that hides the status banner once its collapse animation finishes.
     */
    private class HideOnAnimationEnd implements Animation.AnimationListener {

        private View view;

        HideOnAnimationEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A status that arrived while the fade ran stays shown; only a success fades out.
            if (status == PolyvChatManager.ConnectStatus.LOGINSUCCESS || status == PolyvChatManager.ConnectStatus.RECONNECTSUCCESS) {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
