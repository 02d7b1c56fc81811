/*
 * Gives code outside annotation injection one lazily created shared store. The first call builds
 * it with the application context, fills the injected context field by hand and runs afterInject,
 * which starts the history load. The view-change notifier is swapped out before construction and
 * restored afterwards; later calls return the same instance.
 */
package com.lanbelor.bm.presentation.geo;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHistoryStoreSingleton extends SearchHistoryStore {
    private static SearchHistoryStoreSingleton instance;
    private Context appContext;

    private SearchHistoryStoreSingleton(Context context) {
        this.appContext = context;
    }

    public static SearchHistoryStoreSingleton getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SearchHistoryStoreSingleton(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(notifier);
        }
        return instance;
    }

    private void init() {
        // Must be set before afterInject, because loading reads context.getFilesDir().
        this.context = appContext;
        afterInject();
    }
}
