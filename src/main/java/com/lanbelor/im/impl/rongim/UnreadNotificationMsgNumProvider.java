package com.lanbelor.im.impl.rongim;

import android.content.Context;

import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.entity.event.MessageChangedEvent;
import com.lanbelor.im.impl.rongim.data.message.RongMessageRepository;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unread notification messages (every stored message type but NORMAL chat) of the logged-in user:
 * one count per type and their total, counted again whenever a message is stored.
 */
public final class UnreadNotificationMsgNumProvider {

    private static final UnreadNotificationMsgNumProvider INSTANCE = new UnreadNotificationMsgNumProvider();
    private static final RxProperty<Integer> TOTAL = RxProperty.of(0);
    private static final Map<MessageType, RxProperty<Integer>> COUNTS = new EnumMap<>(MessageType.class);

    private String owner;
    private boolean registered;

    private UnreadNotificationMsgNumProvider() {
    }

    public static UnreadNotificationMsgNumProvider getInstance() {
        return INSTANCE;
    }

    public static RxProperty<Integer> getTotalCount() {
        return TOTAL;
    }

    public static synchronized RxProperty<Integer> getCountProperty(MessageType type) {
        RxProperty<Integer> property = COUNTS.get(type);
        if (property == null) {
            property = RxProperty.of(0);
            COUNTS.put(type, property);
        }
        return property;
    }

    public synchronized void init(Context context) {
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    /** The user whose messages are counted (the IM login id). */
    public void setConversationId(String owner) {
        this.owner = owner;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageStored(RMessageModel message) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesChanged(MessageChangedEvent event) {
        refresh();
    }

    private void refresh() {
        if (owner == null) {
            return;
        }
        new RongMessageRepository().loadCountsByType(owner, MessageType.NORMAL)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(this::show, Throwable::printStackTrace);
    }

    private void show(List<KeyValue<Integer>> counts) {
        int total = 0;
        for (MessageType type : MessageType.values()) {
            int count = 0;
            if (counts != null) {
                for (KeyValue<Integer> item : counts) {
                    if (type.key.equals(item.key) && item.value != null) {
                        count = item.value;
                    }
                }
            }
            if (type != MessageType.NORMAL) {
                total += count;
                getCountProperty(type).set(count);
            }
        }
        TOTAL.set(total);
    }
}
