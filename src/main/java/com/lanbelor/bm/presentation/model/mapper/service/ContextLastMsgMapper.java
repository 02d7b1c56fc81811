/*
 * Creates a LastMsgMapper with an Android Context attached. The parent only copies fields and has
 * no mappers to wire, so setContext just swaps the stored context.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

public final class ContextLastMsgMapper extends LastMsgMapper {
    private Context context;

    private ContextLastMsgMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public static ContextLastMsgMapper create(Context context) {
        return new ContextLastMsgMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
