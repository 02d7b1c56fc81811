/*
 * Message list presenter built only through create(context). The constructor and each
 * updateContext store the context first, then replace messageStore with a ContextBoundRepository
 * built from it, so later loads use the newest context.
 */
package com.lanbelor.bm.presentation.presenter.message;

import android.content.Context;

import com.lanbelor.im.impl.rongim.data.message.ContextBoundRepository;

public final class MessagePresenters extends MessageListPresenter{
	private Context context;

    private MessagePresenters(Context context) {
        this.context = context;
        initMessageStore();
    }

    public static MessagePresenters create(Context context) {
        return new MessagePresenters(context);
    }

    private void initMessageStore() {
        messageStore = ContextBoundRepository.create(context);
    }
    
    public void updateContext(Context context) {
        this.context = context;
        initMessageStore();
    }
}
