/*
 * Subclass of VersionModelConverter that holds an Android Context and can only be built through
 * newInstance. The constructor and setContext both store the context and then call the empty init
 * hook.
 */
package com.lanbelor.bm.upgrade.presentation.model.mapper;

import android.content.Context;

public final class ContextualVersionConverter extends VersionModelConverter {

    private Context context;

    private ContextualVersionConverter(Context context) {
        this.context = context;
        init();
    }

    public static ContextualVersionConverter newInstance(Context context) {
        return new ContextualVersionConverter(context);
    }

    private void init() {
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
