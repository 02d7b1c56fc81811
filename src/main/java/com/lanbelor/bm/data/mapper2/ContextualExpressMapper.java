/*
 * Builds an ExpressMapper whose track delegate is a ContextualTrackMapper for the same context.
 * setContext stores the new context and replaces that delegate, so later track lists are mapped by
 * the new one.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualExpressMapper extends ExpressMapper {

    private Context context;

    private ContextualExpressMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualExpressMapper create(final Context context) {
        return new ContextualExpressMapper(context);
    }

    private void initDependencies() {
        this.trackMapper = ContextualTrackMapper.create(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
