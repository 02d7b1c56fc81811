/*
 * Singleton form of LocationManager, wired by hand. On the first call, createSingleton builds one
 * instance from the application context and assigns all five dependency fields directly. Later
 * calls return that same instance whatever context they pass.
 */
package com.lanbelor.bm.service;

import android.content.Context;

import com.lanbelor.bm.data.repository.ContextLocationRepository;
import com.lanbelor.bm.data.repository.user.ContextUserRepository;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationManagerSingleton extends LocationManager {
    private static LocationManagerSingleton instance;

    private Context appContext;

    private LocationManagerSingleton(Context context) {
        this.appContext = context;
    }

    public static LocationManagerSingleton createSingleton(Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is cleared while the instance is built and
            // restored afterwards, so construction does not register with whichever notifier was
            // active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's context, so the singleton
            // holds a context that lives as long as the process.
            instance = new LocationManagerSingleton(context.getApplicationContext());
            instance.initBeans();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance;
    }

    private void initBeans() {
        // These factory calls take the place of the @Bean injection declared in LocationManager.
        gpsProvider = AmapLocationProviderBean.create(appContext);
        networkProvider = NetworkLocationProviderBean.create(appContext);
        userSession = SingletonUserManager.createSingleton(appContext);
        userRepository = ContextUserRepository.create(appContext);
        locationRepository = ContextLocationRepository.create(appContext);
    }
}
