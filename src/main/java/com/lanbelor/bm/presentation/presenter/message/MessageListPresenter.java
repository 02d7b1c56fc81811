/*
 * Loads pages of messages for the view's target and message type from a message store, and pushes
 * them to the bound list view. Binding a view shows loading and asks the view to refresh. A
 * separate call passes the store's markMessagesReadByType count to the view. Both calls deliver on
 * the main thread and only print errors.
 */
package com.lanbelor.bm.presentation.presenter.message;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.presentation.view.message.MessageListView;
import com.lanbelor.im.impl.rongim.data.message.RongMessageRepository;
import com.lanbelor.im.impl.rongim.store.MessageStore;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MessageListPresenter extends ValueBinder<MessageListView>{

    /**
     * AndroidAnnotations injects a RongMessageRepository here, and MessagePresenters overwrites it
     * with a repository bound to a Context.
     */
    @Bean(RongMessageRepository.class)
    protected MessageStore messageStore;
    @Override
    protected void onValueChanged(MessageListView value) {
        onViewAttached(value);
    }

    protected void onViewAttached(MessageListView view){
        value.showLoading();
        value.refreshData();
    }

    public void loadMessages(boolean refreshView){
        // getPage works out the page to request from the number of messages the view already
        // holds, its page size and the refresh flag.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getMessageCount(), value.getPageSize(), refreshView);
        // finishRefreshing runs on both completion and error; on error no messages are shown.
        messageStore.loadMessagesByTypePage(value.getTargetId(),value.getMessageType(), page).compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(messageWrappers -> {
                    // Non-empty results are only logged here. showMessages runs either way, so an
                    // empty list still reaches the view along with the refresh flag.
                    if (!CommonUtils.isEmptyCollection(messageWrappers)) {
                        Debugger.printSimpleLog("通知消息集合：" + messageWrappers);
                        for (int i = 0; i < messageWrappers.size(); i++) {
                            System.out.println("消息："+messageWrappers.get(i));
                        }

                    }
                    value.showMessages(messageWrappers, refreshView)
                            ;
                }, Throwable::printStackTrace);
    }



    public void loadMessageCount() {

        // The store emits a Long, which intValue narrows, so a count above Integer.MAX_VALUE would
        // wrap.
        messageStore.markMessagesReadByType(value.getMessageType()).compose(SchedulerTransformers.ioToMainThread())
                .subscribe(aLong -> value.onDataCountChanged(aLong.intValue())
                        , Throwable::printStackTrace);
    }
}
