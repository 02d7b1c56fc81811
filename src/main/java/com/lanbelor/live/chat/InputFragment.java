/*
 * Provides text and emoji input for the chat room and also owns the chat connection. onViewCreated
 * creates a PolyvChatManager and wraps its internal new-message listener through reflection. It
 * forwards connection status and received messages to the listeners on the main thread, and logs
 * in when userId and channelId are present. Emoji are picked from five grid pages and inserted as
 * their key text covered by an image span; deleting after a recognised bracketed key removes the
 * whole key. Sending adds the message locally first, then reports the outcome to the message
 * listener and, on success, passes the text as danmu. Setters should be called before the view is
 * created, and onDestroyView disconnects.
 */
package com.lanbelor.live.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.reflect.Reflector;
import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.util.EmojiRepository;
import com.lanbelor.live.chat.adapter.ChatPagerAdapter;
import com.lanbelor.live.chat.adapter.EmoticonAdapter;

import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifEditText;
import pl.droidsonroids.gif.GifImageSpan;
import pl.droidsonroids.gif.RelativeImageSpan;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 聊天室可视化输入框架
 *
 */
public class InputFragment extends Fragment implements View.OnClickListener, InputListener {
    private static final String TAG = "InputFragment";
    private static final int EMOJI_SPACING = 7;
    private static final int VERTICAL_ALIGN = 3;
    /**
     * createEmojiPage takes 21 keys per page, so the emoji repository needs at least 5 × 21 = 105
     * keys for every page to build.
     */
    private static final int PAGE_COUNT = 5;
    private RelativeLayout bottomLayout;
    private TextView sendButton;
    private GifEditText inputEdit;
    private ViewPager emojiPager;
    private ImageView page1Icon;
    private ImageView page2Icon;
    private ImageView page3Icon;
    private ImageView page4Icon;
    private ImageView page5Icon;
    private ImageView emojiSwitchIcon;
    private ChatListener messageListener;
    private ConnectStatusListener statusListener;
    /**
     * 发送互动的消息
     */
    private DanmuController sendListener;
    /**
     * Created in onViewCreated and used by both send methods; it is null until then.
     */
    private PolyvChatManager chatManager;
    private String userId;
    private String channelId;
    private String extra;
    /**
     * Length of the bracketed key found by the last isEmojiAt call. deleteEmoji reads it right
     * after that call.
     */
    private int lastEmojiLength;

    static {
        // Runs once when the class loads, so the SDK is configured before onViewCreated creates
        // any PolyvChatManager.
        PolyvChatManager.initConfig("YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET");
    }

    public InputFragment setMessageListener(ChatListener messageListener) {
        this.messageListener = messageListener;
        return this;
    }

    public InputFragment setSendListener(DanmuController sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public InputFragment setStatusListener(ConnectStatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public InputFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public InputFragment setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public InputFragment setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_input, container, false);
        // Views are bound here, so every field is ready before onViewCreated wires up the chat
        // manager.
        initViews(contentView);
        return contentView;
    }

    /**
     * 初始化表情面板
     *
     * @param contentView 父布局层的view
     */
    private void initViews(View contentView) {
        bottomLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bot);
        sendButton = (TextView) contentView.findViewById(R.id.tv_send);
        inputEdit = (GifEditText) contentView.findViewById(R.id.et_talk);
        emojiPager = (ViewPager) contentView.findViewById(R.id.vp_emo);
        page1Icon = (ImageView) contentView.findViewById(R.id.iv_page1);
        page2Icon = (ImageView) contentView.findViewById(R.id.iv_page2);
        page3Icon = (ImageView) contentView.findViewById(R.id.iv_page3);
        page4Icon = (ImageView) contentView.findViewById(R.id.iv_page4);
        page5Icon = (ImageView) contentView.findViewById(R.id.iv_page5);
        emojiSwitchIcon = (ImageView) contentView.findViewById(R.id.iv_emoswitch);

        sendButton.setOnClickListener(this);

        List<View> pageList = new ArrayList<View>();
        // Pages are built up front, and each one is a slice of the emoji keys chosen by its index.
        for (int i = 0; i < PAGE_COUNT; i++)
            pageList.add(createEmojiPage(i));
        emojiPager.setAdapter(new ChatPagerAdapter(pageList, getContext()));
        emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Clears every indicator first, so only the page just selected stays marked.
                resetPageIndicators();

                switch (position) {
                    case 0:
                        page1Icon.setSelected(true);
                        break;
                    case 1:
                        page2Icon.setSelected(true);
                        break;
                    case 2:
                        page3Icon.setSelected(true);
                        break;
                    case 3:
                        page4Icon.setSelected(true);
                        break;
                    case 4:
                        page5Icon.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // The listener fires only on page changes, so the starting page's indicator is marked by
        // hand.
        page1Icon.setSelected(true);

        page1Icon.setOnClickListener(this);
        page2Icon.setOnClickListener(this);
        page3Icon.setOnClickListener(this);
        page4Icon.setOnClickListener(this);
        page5Icon.setOnClickListener(this);
        emojiSwitchIcon.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
    }

    private void runOnMainThread(Action0 action) {
        // Schedules the action on Android's main looper through RxAndroid. Listener code that
        // touches views then runs on the UI thread, whatever thread the callback came from.
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化聊天服务
        chatManager = new PolyvChatManager();
        // 包装SDK内部的新消息监听，将自己的登录事件改写为onSliceID
        final Emitter.Listener originalListener = (Emitter.Listener) Reflector.on(chatManager).field("onNewMessage").get();
        Reflector.on(chatManager).set("onNewMessage", (Emitter.Listener) args -> {
            try {
                // args[0] is parsed as a JSON string. If parsing or casting throws, the exception
                // is printed and the original handler is not called for that payload.
                JSONObject json = new JSONObject((String) args[0]);
                String event = json.optString("EVENT");
                JSONObject user = json.optJSONObject("user");
                if (user != null) {
                    String userId = user.optString("userId");
                    // this.userId is the fragment's field, which the payload's userId shadows
                    // here. LOGIN events of other users pass through unchanged.
                    if ("LOGIN".equals(event) && this.userId.equals(userId)) {
                        json.put("EVENT", "onSliceID");
                        // Written back into args, so the original handler receives the altered
                        // JSON.
                        args[0] = json.toString();
                    }
                }
                originalListener.call(args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).get();
        chatManager.setOnChatManagerListener(new PolyvChatManager.ChatManagerListener() {
            @Override
            public void connectStatus(final PolyvChatManager.ConnectStatus connectStatus) {
                System.out.println("连接状态:" + connectStatus + " Desc:" + connectStatus.getDescribe());
                if (statusListener != null) {
                    // Forwarded on the main thread, so the listener can update views directly.
                    runOnMainThread(() -> statusListener.onConnectStatus(connectStatus));
                }
            }

            @Override
            public void receiveChatMessage(final PolyvChatMessage chatMessage) {
                Debugger.printSimpleLog("receiveChatMessage=====" + AppUtils.toJson(chatMessage));
                if (messageListener != null) {
                    runOnMainThread(() -> messageListener.onMessageReceived(chatMessage));
                }
            }
        });
        // 登录参数校验
        if (CommonUtils.isEmpty(userId)) {
            Debugger.printLog(TAG, "用户Id不可为空", Log.ERROR);
        } else if (CommonUtils.isEmpty(channelId)) {
            Debugger.printLog(TAG, "通道Id不可为空", Log.ERROR);
        } else {
            chatManager.login(userId, channelId, extra);
        }
    }

    private View createEmojiPage(int pos) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.polyv_gridview_emo, null);
        GridView emojiGrid = (GridView) layout.findViewById(R.id.gv_emo);
        List<String> emojis = new ArrayList<>();
        // Keys are copied in the map's iteration order, and page pos gets keys pos × 21 through
        // pos × 21 + 20; for example, page 2 holds keys 42 through 62.
        emojis.addAll(EmojiRepository.getInstance().getEmojiMap().keySet());
        List<String> subList = emojis.subList(pos * 21, (pos + 1) * 21);
        emojiGrid.setAdapter(new EmoticonAdapter(subList, getContext()));
        // 每页最后一项为删除键
        emojiGrid.setOnItemClickListener((parent, item, position, id) -> {
            // Position 20, the last of the 21 cells, deletes; every other cell inserts its own key
            // at the caret.
            if (position == subList.size() - 1) {
                deleteEmoji();
            } else {
                insertEmoji(subList.get(position));
            }
        });
        return emojiGrid;
    }

    private void deleteEmoji() {
        // A selection is simply removed, and with the caret at 0 nothing happens. Otherwise a
        // recognised key just before the caret is removed whole, or else one character is removed.
        // Example: for text hi[ab] with the caret at 6, where [ab] is a known key, the range 6 − 4
        // = 2 to 6 is deleted, leaving hi.
        int selectionStart = inputEdit.getSelectionStart();
        int selectionEnd = inputEdit.getSelectionEnd();
        if (selectionEnd > 0) {
            if (selectionStart != selectionEnd)
                inputEdit.getText().delete(selectionStart, selectionEnd);
            else {
                // isEmojiAt must run first, because it sets lastEmojiLength as a side effect.
                if (isEmojiAt(selectionEnd)) {
                    inputEdit.getText().delete(selectionEnd - lastEmojiLength, selectionEnd);
                } else {
                    inputEdit.getText().delete(selectionEnd - 1, selectionEnd);
                }
            }
        }
    }

    private void resetPageIndicators() {
        page1Icon.setSelected(false);
        page2Icon.setSelected(false);
        page3Icon.setSelected(false);
        page4Icon.setSelected(false);
        page5Icon.setSelected(false);
    }

    private void hideInput(Context context) {
        // setPanelVisible(true) always hides the panel, so the keyboard and the emoji panel both
        // close.
        hideSoftKeyboard(inputEdit, context);
        setPanelVisible(true);
    }

    private void hideSoftKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public boolean isPanelVisible() {
        // The bottom layout holds the emoji panel, so this reports whether the panel is open.
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    private void sendInput() {
        String sendInput = inputEdit.getText().toString();
        // Whitespace-only input shows a toast and keeps the field's text.
        if (sendInput.trim().length() == 0)
            Toast.makeText(getContext(), "发送信息不能为空!", Toast.LENGTH_SHORT).show();
        else {
            PolyvChatMessage message = new PolyvChatMessage(sendInput);
            if (messageListener != null) {
                // The message is shown locally before sending, so the list already holds it when
                // the sent or failed callback looks up its index.
                runOnMainThread(() -> messageListener.onMessageReceived(message));
            }
            // Returns false when there is no chat manager or when the SDK's send reports failure.
            if (sendChatMessage(message)) {
                // Only a successful send is added as danmu.
                sendListener.addDanmu(message.getValues()[0]);
                if (messageListener != null) {
                    runOnMainThread(() -> messageListener.onMessageSent(message, false));
                }
            } else {
                if (messageListener != null) {
                    runOnMainThread(() -> messageListener.onMessageFailed(message, false));
                }
            }
            // The field is cleared and input closed whether or not the send succeeded.
            inputEdit.setText("");
            hideInput(getContext());
        }
    }

    /**
     * 切换底部表情面板的显示状态
     *
     * @param isGone 为true时总是隐藏面板
     */
    public void setPanelVisible(boolean isGone) {
        // With isGone false this toggles: a hidden panel opens and a shown one closes.
        // Adjust-resize makes the window shrink for the keyboard. The keyboard is hidden because
        // the panel takes its place, and focus returns to the field so emoji go in at its caret.
        if (bottomLayout.getVisibility() != View.VISIBLE && !isGone) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideSoftKeyboard(inputEdit, getContext());
            inputEdit.requestFocus();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 验证当前指定位置是否是表情
     *
     * @param position 检查位置
     */
    private boolean isEmojiAt(int position) {
        boolean result = false;
        // Only text before position counts. It must end with ] at position − 1 and contain a [
        // before that with at least one character between them, and the bracketed tail must be a
        // known key. Example: for text x[ab] at position 5, lastClose is 4, lastOpen is 1 and the
        // tail [ab] has length 4.
        String temp = inputEdit.getText().subSequence(0, position).toString();
        int lastClose = temp.lastIndexOf("]");
        int lastOpen = temp.lastIndexOf("[");
        if (lastOpen != -1 && lastClose == position - 1 && lastClose - lastOpen >= 2) {
            String sub = temp.substring(lastOpen);
            // Recorded as soon as the bracket shape matches, before the key itself is checked.
            lastEmojiLength = sub.length();
            int id = EmojiRepository.getInstance().getResourceId(sub);
            if (id != -1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 按照当前EditText文字大小添加表情图片
     *
     * @param text 表情文本
     */
    private void insertEmoji(String text) {
        // The span covers the whole key text, so the field shows an image while its text, and
        // therefore the sent message, still holds the key.
        SpannableStringBuilder imageSpan = new SpannableStringBuilder(text);
        Drawable emoji;
        int textSize = (int) inputEdit.getTextSize();

        RelativeImageSpan span;
        try {
            // GIF decoding is tried first. If the resource is not found or cannot be read as a
            // GIF, it is loaded as a plain drawable with a non-animated span.
            emoji = new GifDrawable(getResources(), EmojiRepository.getInstance().getResourceId(text));
            span = new GifImageSpan((GifDrawable) emoji, VERTICAL_ALIGN);
        } catch (Resources.NotFoundException | IOException e) {
            emoji = getResources().getDrawable(EmojiRepository.getInstance().getResourceId(text));
            span = new RelativeImageSpan(emoji, VERTICAL_ALIGN);
        }
        // The image is a square 8 pixels larger than the text size; a text size of 40 gives 48 ×
        // 48.
        emoji.setBounds(0, 0, textSize + 8, textSize + 8);
        imageSpan.setSpan(span, 0, imageSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int selectionStart = inputEdit.getSelectionStart();
        int selectionEnd = inputEdit.getSelectionEnd();
        // A selection is replaced by the emoji; otherwise the emoji is inserted at the caret.
        if (selectionStart != selectionEnd) {
            inputEdit.getText().replace(selectionStart, selectionEnd, imageSpan);
        } else {
            inputEdit.getText().insert(selectionStart, imageSpan);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        // Entering landscape closes both the keyboard and the emoji panel.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideInput(getContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The panel is closed and focus dropped whenever the fragment stops.
        setPanelVisible(true);
        inputEdit.clearFocus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Page icons jump the pager to that page, and the emoji switch toggles the panel. Tapping
        // the text field closes the panel so the keyboard is used.
        if (id == R.id.tv_send) {
            sendInput();
        } else if (id == R.id.iv_page1) {
            emojiPager.setCurrentItem(0);
        } else if (id == R.id.iv_page2) {
            emojiPager.setCurrentItem(1);
        } else if (id == R.id.iv_page3) {
            emojiPager.setCurrentItem(2);
        } else if (id == R.id.iv_page4) {
            emojiPager.setCurrentItem(3);
        } else if (id == R.id.iv_page5) {
            emojiPager.setCurrentItem(4);
        } else if (id == R.id.iv_emoswitch) {
            setPanelVisible(false);
        } else if (id == R.id.et_talk) {
            setPanelVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disconnects, then clears the listener that forwards SDK events to this fragment's
        // listeners.
        if (chatManager != null) {
            chatManager.disconnect();
            chatManager.setOnChatManagerListener(null);
        }
    }

    @Override
    public void sendText(String text) {
        // The send result is ignored here; sendChatMessage returns it.
        if (chatManager != null)
            chatManager.sendChatMsg(new PolyvChatMessage(text));
    }

    @Override
    public boolean sendChatMessage(PolyvChatMessage message) {
        // False until onViewCreated has created the manager; after that, the SDK's send result.
        return chatManager != null && chatManager.sendChatMsg(message);
    }
}
