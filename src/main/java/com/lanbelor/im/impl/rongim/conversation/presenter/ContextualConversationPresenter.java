/*
 * A presenter whose message store is a ContextBoundRepository built from an Android Context
 * instead of the injected default. The private constructor binds it at creation, and updateContext
 * rebuilds it so the store follows the latest context.
 */
package com.lanbelor.im.impl.rongim.conversation.presenter;

import android.content.Context;

import com.lanbelor.im.impl.rongim.data.message.ContextBoundRepository;

public final class ContextualConversationPresenter extends ConversationPresenter {

    private Context context;

    private ContextualConversationPresenter(final Context context) {
        this.context = context;
        bindRepository();
    }

    public static ContextualConversationPresenter create(final Context context) {
        return new ContextualConversationPresenter(context);
    }

    private void bindRepository() {
        this.repository = ContextBoundRepository.create(this.context);
    }

    public void updateContext(final Context context) {
        this.context = context;
        bindRepository();
    }

}
