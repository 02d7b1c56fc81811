/*
 * Gives VideoMapper a factory and a setContext that take a Context. initDependencies is empty, so
 * the stored context does not change how videos are mapped.
 */
package com.lanbelor.bm.data.mapper.live;

import android.content.Context;

public final class ContextualVideoMapper extends VideoMapper {

    private Context context;

    private ContextualVideoMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualVideoMapper create(final Context context) {
        return new ContextualVideoMapper(context);
    }

    private void initDependencies() {
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
