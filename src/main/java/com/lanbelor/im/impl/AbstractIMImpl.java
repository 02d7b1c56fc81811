package com.lanbelor.im.impl;

import android.content.Context;

import com.lanbelor.im.ui.ChatNavigator;
import com.lanbelor.im.ui.EventHandler;
import com.lanbelor.im.ui.IntentFactory;
import com.lanbelor.im.ui.Lifecycle;
import com.lanbelor.im.ui.UserResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action0;
import rx.functions.Func0;

/**
 * State every IM implementation shares: the application context, the suppliers and resolvers the app
 * hands in, the tasks run when the user sends a message, and whether new messages are announced.
 */
public abstract class AbstractIMImpl implements ChatNavigator {

    /** Run (each) when a message goes to the watched target; see watchMessages. */
    protected static final List<ChatNavigator.Task> LISTENERS = new ArrayList<>();

    /** Keys (order ids) whose new messages are not announced. */
    protected static final Set<String> DISABLED_KEYS = new HashSet<>();

    protected Context context;
    protected UserResolver config;
    protected EventHandler navigator;
    protected Action0 startAction;
    protected IntentFactory intentFactory;
    protected ExtraSource statusListener;
    protected Func0<String> nameProvider;
    protected Func0<String> avatarProvider;

    /** New messages are announced while no conversation screen is showing. */
    protected volatile boolean visible = true;

    private final Lifecycle callback = new Lifecycle() {
        @Override
        public void onShow() {
            visible = false;
        }

        @Override
        public void onHide() {
            visible = true;
        }
    };

    /** Extra data (JSON) put on a message sent to the given target. */
    protected interface ExtraSource {
        String getExtra(String targetId);
    }

    @Override
    public void launch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void setHandler(EventHandler handler) {
        this.navigator = handler;
    }

    @Override
    public void setExtraSource(Formatter source) {
        this.statusListener = source == null ? null : source::getExtra;
    }

    @Override
    public ChatNavigator setAction(Action0 action) {
        this.startAction = action;
        return this;
    }

    @Override
    public Lifecycle getCallback() {
        return callback;
    }

    @Override
    public void addSendListener(Task task) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(task)) {
                LISTENERS.add(task);
            }
        }
    }

    @Override
    public void removeSendListener(Task task) {
        synchronized (LISTENERS) {
            LISTENERS.remove(task);
        }
    }

    @Override
    public ChatNavigator setNameSupplier(Func0<String> source) {
        this.nameProvider = source;
        return this;
    }

    @Override
    public ChatNavigator setAvatarSupplier(Func0<String> source) {
        this.avatarProvider = source;
        return this;
    }

    /** Stops announcing new messages of this key (an order being looked at). */
    @Override
    public void disableKey(String target) {
        synchronized (DISABLED_KEYS) {
            DISABLED_KEYS.add(target);
        }
    }

    protected boolean isKeyAllowed(String key) {
        synchronized (DISABLED_KEYS) {
            return !DISABLED_KEYS.contains(key);
        }
    }

    @Override
    public void showMessage(String title) {
        if (navigator != null) {
            navigator.onTriggerWith(title);
        }
    }

    @Override
    public ChatNavigator setIntentFactory(IntentFactory factory) {
        this.intentFactory = factory;
        return this;
    }

    @Override
    public IntentFactory getIntentFactory() {
        return intentFactory;
    }
}
