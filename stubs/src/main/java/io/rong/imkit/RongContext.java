// Stand-in for RongCloud IMKit's io.rong.imkit.RongContext: holds the kit's event bus.
package io.rong.imkit;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final EventBus eventBus = new EventBus();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** Read receipts are kept for private chats only. */
    public boolean isReadReceiptConversationType(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.PRIVATE;
    }
}
