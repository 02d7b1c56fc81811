/*
 * Builds the one shared WeightPatternAnalyzer by hand. getInstance creates it once from the
 * application context, copies that context into the inherited field and runs init, so the pattern
 * asset is parsed only on the first call.
 */
package com.lanbelor.bluetooth.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightAnalyzerSingleton extends WeightPatternAnalyzer {

    private Context context_;
    private static WeightAnalyzerSingleton instance = null;

    public static WeightAnalyzerSingleton getInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is swapped for null while the bean is built, and
            // the previous one is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new WeightAnalyzerSingleton(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private WeightAnalyzerSingleton(Context context) {
        context_ = context;
    }

    private void initialize() {
        context = context_;
        init();
    }
}
