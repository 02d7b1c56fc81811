/*
 * Picks the renderer for a tracking entry from its position. Index 0 gets the first-entry
 * renderer, index count - 1 gets the last-entry renderer, and every other index gets the normal
 * one. The three renderers are created on first use, stored in a static map and shared by all
 * callers.
 */
package com.lanbelor.bm.presentation.adapter.express;

import java.util.HashMap;

import com.bm.lib.common.android.common.file.CommonUtils;

public class TrackRendererFactory {

    private static final String FIRST_TAG = "_first";
    private static final String NORMAL_TAG = "_normal";
    private static final String LAST_TAG = "_last";

    private static HashMap<String, TrackRenderer> renderers;

    public static TrackRenderer getRenderer(int index, int count) {
        TrackRenderer renderer = null;
        // A negative index, or a count of zero or less, returns null. With count 3, indexes 0, 1
        // and 2 map to first, normal and last. With count 1, index 0 takes the first branch, so a
        // single entry uses the first layout.
        if (index >= 0 && count > 0) {
            if (CommonUtils.isEmptyMap(renderers)) {
                initRenderers();
            }
            if (index == 0) {
                renderer = renderers.get(FIRST_TAG);
            } else if (index == count - 1) {
                renderer = renderers.get(LAST_TAG);
            } else {
                renderer = renderers.get(NORMAL_TAG);
            }
        }
        return renderer;
    }

    private synchronized static void initRenderers() {
        renderers = new HashMap<>();
        renderers.put(FIRST_TAG, new FirstTrackRenderer());
        renderers.put(NORMAL_TAG, new NormalTrackRenderer());
        renderers.put(LAST_TAG, new LastTrackRenderer());
    }

}
