/*
 * Holds one process-wide AnalyticsCallback and forwards each page, fragment and event call to it.
 * Calls made while no callback is set are dropped. Only the first setCallback call with a non-null
 * argument takes effect, and the callback's init runs once, inside that call.
 */
package com.bm.lib.common.android.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Map;

public class AnalyticsHelper {
    private static AnalyticsCallback callback;

    /**
     * A null argument leaves callback null, so a later call can still install one. init runs on
     * the installing thread while it holds the class lock.
     */
    public synchronized static void setCallback(AnalyticsCallback c){
        if(callback == null){
            callback = c;
            init();
        }
    }

    private static void init(){
        if(callback != null){
            callback.init();
        }
    }

    public static void onPageStart(Activity page, String pageName ){
        if(callback != null){
            callback.onPageStart(page,pageName);
        }
    }

    public static void onPageEnd(Activity page, String pageName ) {
        if(callback != null){
            callback.onPageEnd(page,pageName);
        }
    }

    public static void onFragmentStart(Fragment page, String pageName ){
        if(callback != null){
            callback.onFragmentStart(page,pageName);
        }
    }

    public static void onFragmentEnd(Fragment page, String pageName ){
        if(callback != null){
            callback.onFragmentEnd(page,pageName);
        }
    }

    public static void onEventWithMap(String event, Map<String,String> attributes){
        if(callback != null){
            callback.onEventWithMap(event,attributes);
        }
    }

    public static void onEvent(String event){
        if(callback != null){
            callback.onEvent(event);
        }
    }
}
