package com.lanbelor.im;

import com.lanbelor.im.ui.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that forwards onShow and onHide to every registered listener, in registration order.
 */
public class ConnectionListenerHub implements Lifecycle {
    private static final ConnectionListenerHub INSTANCE = new ConnectionListenerHub();
    private static final List<Lifecycle> LISTENERS = new ArrayList<>();

    private ConnectionListenerHub() {

    }

    public static ConnectionListenerHub getInstance() {
        return INSTANCE;
    }


    public void addListener(Lifecycle listener) {
        synchronized (LISTENERS) {
            // Duplicates are ignored, so a listener gets each event only once.
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    public void removeListener(Lifecycle listener) {
        synchronized (LISTENERS) {
            if (LISTENERS.contains(listener)) {
                LISTENERS.remove(listener);
            }
        }
    }

    @Override
    public void onShow() {
        // The lock is held while listeners run. They run over a copy of the list, so a listener
        // may add or remove one from inside the callback.
        synchronized (LISTENERS) {
            for (Lifecycle listener : new ArrayList<>(LISTENERS)) {
                listener.onShow();
            }
        }
    }

    @Override
    public void onHide() {
        synchronized (LISTENERS) {
            for (Lifecycle listener : new ArrayList<>(LISTENERS)) {
                listener.onHide();
            }
        }
    }
}
