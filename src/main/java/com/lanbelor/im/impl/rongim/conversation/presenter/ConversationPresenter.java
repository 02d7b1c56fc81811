/*
 * Drives a ConversationView by reading the order id and paging cursor from the bound view, asking
 * the message store for pages of ten, and pushing the results back to the view. The ioToMainThread
 * transformer keeps store work off the UI thread and runs view callbacks on it. A view must be
 * bound as the ValueBinder value before any load or mark call, because every method casts that
 * value.
 */
package com.lanbelor.im.impl.rongim.conversation.presenter;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.im.impl.rongim.conversation.view.ConversationView;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.message.RongMessageRepository;
import com.lanbelor.im.impl.rongim.store.MessageStore;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ConversationPresenter extends ValueBinder {

    private static final String TAG = "ConversationPresenter";

    /**
     * Injected as RongMessageRepository by default; subclasses may replace it.
     */
    @Bean(value = RongMessageRepository.class)
    protected MessageStore repository;


    /**
     * Each time the bound view changes, that view's markRead is called.
     */
    @Override
    protected void onValueChanged(final Object view) {
        markViewRead((ConversationView) view);
    }


    protected void markViewRead(final ConversationView view) {
        ((ConversationView) value).markRead();
    }

    /**
     * 加载聊天消息
     *
     * @param loadMore 是否加载更早的消息
     */
    public void loadMessages(final boolean loadMore) {
        Observable<List<RMessageModel>> operation;
        // Paging back uses the oldest shown message time as its cursor, but only when the view
        // already holds messages; an empty view falls back to the newest page.
        if (loadMore && ((ConversationView) value).getMessageCount() > 0) {
            operation = this.repository.loadRecentMessages(((ConversationView) value).getOrderId(), ((ConversationView) value).getOldestMessageTime(), 10);
        } else {
            operation = this.repository.loadLatestMessages(((ConversationView) value).getOrderId(), 10);
        }

        // Empty pages are dropped, so the view is not appended to and its has-more flag stays as
        // it was; hideProgress still runs on completion or error.
        operation
                .filter(messages -> !CommonUtils.isEmptyCollection(messages))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> ((ConversationView) value).hideProgress())
                .subscribe(messages -> {
                    ((ConversationView) value).appendMessages(messages, loadMore);
                    // A full page of 10 sets has-more to true, and a page of 7 sets it to false,
                    // so the next load-more is suppressed.
                    if (messages != null && messages.size() >= 10) { // 返回数量达到请求数量，则认为可能有更多消息
                        ((ConversationView) value).setHasMoreMessages(true);
                    } else {
                        ((ConversationView) value).setHasMoreMessages(false);
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Calls the store's markSentMessagesRead with the digest and time, and a non-null response
     * replaces the view's list through showMessages.
     */
    public void loadMessagesSince(final String digest, final long time) {
        this.repository.markSentMessagesRead(digest, time)
                .filter(resp -> resp != null)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(resp -> ((ConversationView) value).showMessages(resp), Throwable::printStackTrace);
    }

    /**
     * 标记消息已读
     */
    public void markAllMessagesRead() {
        // The store emits the number of rows updated, which is only logged at debug level.
        this.repository.markMessagesRead(((ConversationView) value).getOrderId())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(count -> Debugger.printLog(TAG, "将订单关联的所有未读消息设置为已读状态结果, 更新数量:" + String.valueOf(count), Log.DEBUG), Throwable::printStackTrace);
    }


}
