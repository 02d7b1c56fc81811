/*
 * Wires a RecordMapper with a context-built ModelDispatchMapper as its dispatcher, so page items
 * reach the per-type mappers without injection. Calling setContext builds a new dispatcher from
 * the new context.
 */
package com.lanbelor.bm.presentation.model.mapper.basic;

import android.content.Context;

public final class ContextRecordMapper extends RecordMapper {
    private Context context;

    private ContextRecordMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.dispatcher = ContextModelDispatchMapper.create(context);
    }

    public static ContextRecordMapper create(Context context) {
        return new ContextRecordMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
