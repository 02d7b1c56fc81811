/*
 * Static click counting for player adverts, keyed by the advert's target address and its position.
 * Each tap increments the shared map and writes an info log with the advert's material and target.
 * The counts are kept only in memory for the process's lifetime.
 */
package com.lanbelor.live.util;

import android.util.Log;

import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts taps on player adverts, per advert address and position, and logs each one.
 */
public final class AdTracker {

    private static final String TAG = "AdTracker";
    private static final Map<String, Integer> CLICKS = new HashMap<>();

    private AdTracker() {
    }

    /**
     * Synchronised because every caller shares the one static map.
     */
    public static synchronized void trackClick(PolyvLiveChannelVO.ADMatter adMatter, int position) {
        // For example, address "a" at position 2 gives the key "a#2", so the same advert in two
        // positions is counted separately.
        String key = adMatter.getAddrUrl() + "#" + position;
        Integer count = CLICKS.get(key);
        CLICKS.put(key, count == null ? 1 : count + 1);
        Log.i(TAG, "ad click: " + adMatter.getMatterUrl() + " -> " + adMatter.getAddrUrl() + " at " + position);
    }
}
