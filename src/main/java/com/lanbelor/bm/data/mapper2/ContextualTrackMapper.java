/*
 * Gives TrackMapper a factory and a setContext that take a Context. initDependencies is empty, so
 * tracks and options convert exactly as in the base class whatever context is stored.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualTrackMapper extends TrackMapper {

    private Context context;

    private ContextualTrackMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualTrackMapper create(final Context context) {
        return new ContextualTrackMapper(context);
    }

    private void initDependencies() {
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
