/*
 * Builds a TypedDataMapper whose video and broadcast delegates are the Context-aware variants,
 * each made for the same context.
 */
package com.lanbelor.bm.data.mapper.live;

import android.content.Context;

public final class ContextualTypedDataMapper extends TypedDataMapper {

    private Context context;

    private ContextualTypedDataMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualTypedDataMapper create(final Context context) {
        return new ContextualTypedDataMapper(context);
    }

    private void initDependencies() {
        this.videoMapper = ContextualVideoMapper.create(this.context);
        this.broadcastMapper = ContextualLiveBroadcastMapper.create(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        // Both delegate fields are rebuilt here, so later map2 calls use mappers made for the new
        // context rather than the old ones.
        initDependencies();
    }
}
