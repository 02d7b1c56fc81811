/*
 * Picks the analytics backend: each call returns a new Umeng-backed AnalyticsCallback for the
 * given context.
 */
package com.lanbelor.bm.analytics;

import android.content.Context;

import com.bm.lib.common.android.analytics.AnalyticsCallback;
import com.lanbelor.bm.analytics.umeng.UmengAnalytics;

public class AnalyticsFactory {

    public static AnalyticsCallback createAnalytics(Context context){
        return new UmengAnalytics(context);
    }
}
