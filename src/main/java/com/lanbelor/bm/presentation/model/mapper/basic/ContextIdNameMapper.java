/*
 * Builds an IdNameMapper outside annotation injection and attaches an Android Context to it. The
 * parent has no collaborators to wire, so setContext only replaces the stored context.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import android.content.Context;

public final class ContextIdNameMapper extends IdNameMapper {
    private Context context;

    private ContextIdNameMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public static ContextIdNameMapper create(Context context) {
        return new ContextIdNameMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
