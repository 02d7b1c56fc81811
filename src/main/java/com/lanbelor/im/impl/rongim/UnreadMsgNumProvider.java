package com.lanbelor.im.impl.rongim;

import android.content.Context;

import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.lanbelor.im.impl.rongim.data.entity.KeyValue;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.message.RongMessageRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unread chat messages of the logged-in user, counted per order (conversation) whenever a message is
 * stored.
 */
public final class UnreadMsgNumProvider {

    private static final UnreadMsgNumProvider INSTANCE = new UnreadMsgNumProvider();

    private final Map<String, Integer> counts = new HashMap<>();
    private String owner;
    private boolean registered;

    private UnreadMsgNumProvider() {
    }

    static UnreadMsgNumProvider getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    void setConversationId(String owner) {
        this.owner = owner;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageStored(RMessageModel message) {
        refresh();
    }

    private void refresh() {
        if (owner == null) {
            return;
        }
        new RongMessageRepository().loadUnreadCounts(owner)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(this::show, Throwable::printStackTrace);
    }

    private synchronized void show(List<KeyValue<Integer>> list) {
        counts.clear();
        if (list != null) {
            for (KeyValue<Integer> item : list) {
                counts.put(item.key, item.value);
            }
        }
    }
}
