/*
 * Gives LiveBroadcastMapper a factory and a setContext that take a Context. initDependencies
 * assigns nothing, so mapping works as in the base class and a context change only updates the
 * stored field.
 */
package com.lanbelor.bm.data.mapper.live;

import android.content.Context;

public final class ContextualLiveBroadcastMapper extends LiveBroadcastMapper {

    private Context context;

    private ContextualLiveBroadcastMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualLiveBroadcastMapper create(final Context context) {
        return new ContextualLiveBroadcastMapper(context);
    }

    private void initDependencies() {

    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
