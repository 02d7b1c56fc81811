/*
 * Builds one process-wide checker by subclassing UpgradeCheckerImpl and assigning its fields by
 * hand from the application context.
 */
package com.lanbelor.bm.upgrade.checker.impl;

import android.content.Context;

import com.lanbelor.bm.upgrade.data.repository.UpgradeRepositoryProvider;
import com.lanbelor.bm.upgrade.presentation.model.mapper.ContextualVersionConverter;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 版本检测升级
 */
public final class UpgradeCheckerProvider extends UpgradeCheckerImpl {

    private static UpgradeCheckerProvider instance;

    private Context rootContext;

    private UpgradeCheckerProvider(Context context) {
        this.rootContext = context;
    }

    public static UpgradeCheckerProvider getInstance(Context context) {
        if (instance == null) {
            // Swaps out the current view-change notifier during construction and puts the previous
            // one back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the static instance does not keep the caller's
            // context.
            instance = new UpgradeCheckerProvider(context.getApplicationContext());
            instance.initFields();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * Must run after construction and before any checkUpgrade call, since the checker reads all
     * three fields.
     */
    private void initFields() {
        versionConverter = ContextualVersionConverter.newInstance(rootContext);
        versionApi = UpgradeRepositoryProvider.provide(rootContext);
        context = rootContext;
    }
}
