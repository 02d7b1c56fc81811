/*
 * Declares the hooks an analytics backend implements: one-time setup, start and end of activity
 * and fragment pages, and named events with or without string attributes.
 */
package com.bm.lib.common.android.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Map;

public interface AnalyticsCallback {

    void init();

    void onPageStart(Activity page, String pageName );
    void onPageEnd(Activity page, String pageName );

    void onFragmentStart(Fragment page, String pageName );
    void onFragmentEnd(Fragment page, String pageName );

    /** module: 模块名**/
    void onEvent(String module);


    /** module: 模块名**/
    void onEventWithMap(String module, Map<String,String> attributes);
}
