/*
 * Shows one order's chat with a doctor in a reversed RecyclerView, and routes sending, resending
 * and input-panel work through an ExtensionHandler bound to the host activity's extension widget.
 * The host activity supplies the doctor and order ids through UserInfoSource. The fragment hands
 * itself to the presenter and implements the ConversationView callbacks (appendMessages,
 * showMessages, hideProgress, setHasMoreMessages) through which loaded pages reach the adapter.
 * New and changed messages arrive as RMessageModel events on the default EventBus, and progress
 * and deletions arrive on the Rong context's event bus. Both registrations are made in
 * onCreateView and undone in onDestroyView. configureFab and accept may be called before the views
 * exist, so their values are held in fields and applied in initViews.
 */
package com.lanbelor.im.impl.rongim.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.RongMessageConverter;
import com.lanbelor.im.impl.rongim.conversation2.SimpleConversationAdapter;
import com.lanbelor.im.impl.rongim.conversation.presenter.ConversationPresenter;
import com.lanbelor.im.impl.rongim.conversation.view.ConversationView;
import com.lanbelor.im.impl.rongim.conversation.view.Editable2;
import com.lanbelor.im.impl.rongim.data.entity.CustomReadReceiptEvent;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.ui.FabConfigurer;
import com.lanbelor.im.ui.SourceConsumer;
import com.lanbelor.im.ui.TextSupplier;
import com.lanbelor.im.ui.UserInfoSource;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Instances come from newInstance, which builds ConversationFragmentBinder, the subclass that
 * creates the presenter, finds the views and then calls initViews.
 */
@EFragment
public
class ConversationFragment extends Fragment implements FabConfigurer, SourceConsumer, ConversationView, Editable2 {

    private static final String TAG = ConversationFragment.class.getSimpleName();

    /**
     * Created in initViews with reverseLayout true, so index 0 is drawn at the bottom and holds
     * the newest message; onMessageEvent reads its first visible position.
     */
    private LinearLayoutManager layoutManager;

    @ViewById
    protected RecyclerView messageList;

    @ViewById
    protected RelativeLayout rootLayout;

    @Bean
    protected ConversationPresenter presenter;

    /**
     * Set by configureFab; initViews moves it into rootLayout only when it is already non-null at
     * that point, so configureFab must run before the views are set up for the fab to be shown.
     */
    private FloatingActionButton fab;

    private SimpleConversationAdapter adapter;

    /**
     * Created in initViews and released in onDestroyView.
     */
    private ExtensionHandler extensionHandler;

    private String targetId;

    private String orderId;

    /**
     * Given through accept. Its text is the third argument of every sendMessage call here and in
     * ExtensionHandler, and null is passed while it is unset.
     */
    private TextSupplier conversationTarget;

    /**
     * Attached to messageList: a load-more request calls presenter.loadMessages(true), and
     * hideProgress and setHasMoreMessages report back to it.
     */
    private PagingHelper paginator;

    public static Fragment newInstance() {
        // Returns the Binder subclass, not a bare ConversationFragment; in the code shown, only
        // that subclass triggers initViews.
        return ConversationFragmentBinder.builder().buildConversation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the view is inflated and unregistered in onDestroyView, so events are
        // handled only while the view exists.
        EventBus.getDefault().register(this);
        RongContext.getInstance().getEventBus().register(this);
        return inflater.inflate(R.layout.layout_fragment_conversation, container, false);
    }

    @AfterViews
    protected void initViews() {
        FragmentActivity activity = getActivity();
        // The host must implement UserInfoSource for the cast below; any other host fails here
        // during view setup.
        if (!(activity instanceof UserInfoSource)) {
            throw new RuntimeException("ConversationFragment要求容器Activity必须实现ConversationRequired接口");
        }
        UserInfoSource conversationRequired = (UserInfoSource) activity;
        // The host's doctor id becomes the extension's target and the read-receipt id. The host's
        // order id is kept as orderId and filters incoming messages.
        targetId = conversationRequired.getDoctorId();
        orderId = conversationRequired.getOrderId();

        // reverseLayout true puts index 0 at the bottom, so inserting at 0 adds a message below
        // all the others.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(layoutManager);
        // No item animator, so inserts, removals and updates apply without change animations.
        messageList.setItemAnimator(null);
        adapter = new SimpleConversationAdapter(getActivity().getApplicationContext())
                .setItemClickListener(rMessageModel -> {
                    //重发消息
                    resendMessage(rMessageModel);
                });
        adapter.setAnimationEnabled(false);
        messageList.setAdapter(adapter);
        // Load more passes true to loadMessages, while markRead passes false for a fresh load.
        paginator = PagingHelper.attach(messageList)
                .setOnLoadMoreListener(() -> {
                    presenter.loadMessages(true);
                });

        // conversationTarget may still be null here; accept later forwards any newer value to the
        // handler.
        extensionHandler = ExtensionHandler.create();
        extensionHandler.accept(conversationTarget);
        // The extension widget with id mExtension is looked up in the activity's view tree, not in
        // this fragment's layout.
        extensionHandler.bind(this, R.id.mExtension, targetId);

        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy is a scroll toward the top, where the reversed list keeps older
                // messages. This collapses an open panel or hides the keyboard, and the returned
                // flag is ignored.
                if (dy < 0) {
                    extensionHandler.handleBackPressed();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        if (fab != null) {
            attachFab();
        }

        // The fragment is handed to the presenter last, after the adapter and paginator exist.
        presenter.setValue(this);
    }

    /**
     * Moves the fab from any earlier parent into rootLayout at the end edge, above mExtension. A
     * view can have only one parent, so it is removed first.
     */
    private void attachFab() {
        if (fab.getParent() != null) {
            ViewGroup parent = (ViewGroup) fab.getParent();
            parent.removeView(fab);
        }
        ViewGroup.LayoutParams layoutParams = fab.getLayoutParams();

        RelativeLayout.LayoutParams params;
        // Existing params are copied, and the 40 dp end and 20 dp bottom margins are set only when
        // they are not MarginLayoutParams; with no params the fab gets 50x50 dp and the same
        // margins.
        if (layoutParams != null) {
            params = new RelativeLayout.LayoutParams(layoutParams);
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                params.setMargins(0, 0, AppUtils.dpToPx(getContext(), 40),
                        AppUtils.dpToPx(getContext(), 20));
            }
        } else {
            params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(getContext(), 50),
                    AppUtils.dpToPx(getContext(), 50));
            params.setMargins(0, 0, AppUtils.dpToPx(getContext(), 40),
                    AppUtils.dpToPx(getContext(), 20));
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ABOVE, R.id.mExtension);
        fab.setLayoutParams(params);
        rootLayout.addView(fab);
    }

    @Override
    public void configureFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    /**
     * 重发消息
     *
     * @param model
     */
    private void resendMessage(final RMessageModel model) {
        // A null model is ignored. The resend is a new message built from the failed one's target,
        // conversation type and content.
        if (model != null) {
            Debugger.printLog(TAG, "重发消息:" + model.messageId, Log.INFO);
            //获取原消息内容，重发消息
            io.rong.imlib.model.Message message =
                    io.rong.imlib.model.Message.obtain(model.targetId.get(),
                            model.conversationType.get(), model.content.get());
            // Every callback works on model.messageId, the failed message's id, not on the message
            // object passed to it.
            RongIM.getInstance().sendMessage(message, null, getSendTarget(), new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                    //开始重发，先移除失败的消息，不删除原来的消息
                    removeMessageById(model.messageId);
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    //重发成功，删除原来的失败消息
                    RongMessageConverter.deleteById(model.messageId);
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    //发送失败，删除原来的失败消息
                    RongMessageConverter.deleteById(model.messageId);
                }
            });
        }
    }

    @Nullable
    private String getSendTarget() {
        // Null until accept supplies a TextSupplier.
        return conversationTarget != null ? conversationTarget.getText() : null;
    }

    protected
    @UiThread
    void removeMessageById(final int messageId) {
        // getHeaderTop maps the message id to an adapter position. The Binder override posts this
        // call to the UI thread, so onAttached may call it from any thread.
        adapter.removeItem(adapter.getHeaderTop(messageId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RMessageModel event) {
        if (orderId.equals(event.orderId.get())) {
            // A message already present, found by indexOfMessage, is updated in place; otherwise
            // it is inserted at 0, the bottom of the reversed list.
            int pos = adapter.indexOfMessage(event);
            if (-1 == pos) {
                adapter.insertItem(0, event);
                if (adapter.getCount() > 1) {
                    // Rebinds the row that was newest before the insert and now sits at position
                    // 1.
                    adapter.notifyItemChanged(1);
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                Debugger.printLog(TAG, "第一个可见的位置:" + firstVisibleItemPosition, Log.INFO);
                // Scrolls to the new message after 100 ms only when position 0 was already visible
                // first; a user reading older messages keeps their place.
                if (firstVisibleItemPosition == 0) {
                    messageList.postDelayed(() -> {
                        messageList.smoothScrollToPosition(0);
                    }, 100);
                }
            } else {
                adapter.updateMessage(pos, event);
            }
        }
    }

    /**
     * 已读回执
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadReceiptEvent(CustomReadReceiptEvent event) {
        //TODO 收到这个event，需要更新已读状态
    }

    @Override
    public void showMessages(List<RMessageModel> messages) {
        // Only rows already in the adapter are updated; messages not found are skipped, never
        // inserted.
        for (RMessageModel message : messages) {
            int pos = adapter.indexOfMessage(message);
            if (-1 != pos) {
                adapter.updateMessage(pos, message);
            }
        }
    }

    @Override
    public void hideProgress() {
        paginator.finishLoading();
    }

    @Override
    public void setHasMoreMessages(boolean hasMore) {
        paginator.setHasMore(hasMore);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the extension's plugins receive results from activities they started.
        extensionHandler.handlePluginResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleBackPressed() {
        // True only when an expanded panel was collapsed. Hiding the keyboard returns false, which
        // leaves the back press to the host.
        return extensionHandler.handleBackPressed();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        RongContext.getInstance().getEventBus().unregister(this);
        extensionHandler.release();
        super.onDestroyView();
    }

    @Override
    public void markRead() {
        // Loads afresh (false, not a load-more page) and then marks all messages read.
        presenter.loadMessages(false);
        presenter.markAllMessagesRead();
    }

    /**
     * 私聊阅读回执
     */
    private void checkUnreadConversation() {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE,
                getTargetId(), new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleConversation((Conversation) o);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Debugger.printLog(TAG, "获取会话失败", Log.ERROR);
                    }

                    public void handleConversation(Conversation conversation) {
                        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                            sendReadReceipt(Conversation.ConversationType.PRIVATE,
                                    getTargetId(), conversation.getSentTime());
                        }
                    }
                });
    }

    private void sendReadReceipt(Conversation.ConversationType type, String targetId, long sentTime) {
        if (type == Conversation.ConversationType.PRIVATE && RongContext.getInstance().isReadReceiptConversationType(Conversation.ConversationType.PRIVATE)) {
            RongIMClient.getInstance().sendReadReceiptMessage(type, targetId, sentTime);
            RongIMClient.getInstance().syncConversationReadStatus(type, targetId, sentTime, null);
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public long getOldestMessageTime() {
        // The reversed layout keeps the oldest message at the last index. Its creation time is
        // returned.
        RMessageModel item = adapter.getItem(adapter.getCount() - 1);
        return item.createdTime();
    }

    @Override
    public int getMessageCount() {
        return adapter.getCount();
    }

    @Override
    public void appendMessages(List<RMessageModel> data, boolean append) {
        // true adds the page through addItems; false replaces the whole content through setItems2.
        if (append) {
            adapter.addItems(data);
        } else {
            adapter.setItems2(data);
        }
    }

    /**
     * The onEventMainThread methods receive events from the Rong context's event bus registered in
     * onCreateView. Any received message makes the presenter mark all messages read.
     */
    public final void onEventMainThread(Event.OnReceiveMessageEvent event) {
        presenter.markAllMessagesRead();
    }

    public final void onEventMainThread(Event.FileMessageEvent event) {
        int msgId = event.getMessage().getMessageId();
        // Ids of 0 or less are skipped; the progress is written into the model held by the
        // adapter.
        if (msgId > 0) {
            RMessageModel model = getMessageById(msgId);
            model.progress.set(event.getProgress());
        }
    }

    public final void onEventMainThread(Event.MessageDeleteEvent event) {
        List<Integer> messageId = event.getMessageIds();
        if (messageId != null) {
            for (Integer id : messageId) {
                // Ids not in the adapter give -1 and are skipped.
                int top = adapter.getHeaderTop(id);
                if (-1 != top) {
                    adapter.removeItem(top);
                }
            }
        }
    }

    public final void onEventMainThread(Event.OnReceiveMessageProgressEvent event) {
        int messageId = event.getMessage().getMessageId();
        if (messageId > 0) {
            RMessageModel model = getMessageById(messageId);
            model.progress.set(event.getProgress());
        }
    }

    private RMessageModel getMessageById(int messageId) {
        // Looks the model up by message id through the adapter's shouldAnimate.
        return adapter.shouldAnimate(messageId);
    }

    @Override
    public void accept(TextSupplier t) {
        // Kept for getSendTarget and passed to the handler if it exists; initViews passes the
        // stored value when it creates the handler.
        conversationTarget = t;
        if (extensionHandler != null) {
            extensionHandler.accept(t);
        }
    }
}
