/*
 * Provides the single process-wide UserManager, built by hand rather than through annotation
 * injection. createSingleton creates it on the first call, fills the fields injection would set,
 * then runs init.
 */
package com.lanbelor.bm.session;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingletonUserManager extends UserManager {
    private static SingletonUserManager INSTANCE;

    private Context appContext;

    private SingletonUserManager(Context context) {
        this.appContext = context;
    }

    public static SingletonUserManager createSingleton(Context context) {
        if (INSTANCE == null) {
            // The active OnViewChangedNotifier is swapped for null during construction and
            // restored afterwards, leaving the caller's notifier as it was.
            OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(null);
            INSTANCE = new SingletonUserManager(context.getApplicationContext());
            INSTANCE.initInstance();
            OnViewChangedNotifier.replaceNotifier(old);
        }
        return INSTANCE;
    }

    private void initInstance() {
        userRepository = ContextUserRepository.create(appContext);
        // context must be set before init, which reads it to open the default SharedPreferences.
        context = appContext;
        init();
    }
}
