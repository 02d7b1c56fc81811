// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (analytics service; no registry serves it).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Analytics calls: no Umeng server is reachable, so they are only written to the log in debug mode. */
public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static volatile boolean debugMode;

    private MobclickAgent() {
    }

    /**
     * Unlike the Umeng SDK, which sends sessions, pages and events to its servers, each tracking
     * call here only writes a log line, and only after setDebugMode(true).
     */
    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        log("activity duration track: " + track);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        log("scenario: " + type);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        log("catch uncaught exceptions: " + enabled);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        log("event " + eventId + " " + attributes);
    }
}
