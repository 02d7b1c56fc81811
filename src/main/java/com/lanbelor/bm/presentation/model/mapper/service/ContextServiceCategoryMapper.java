/*
 * Supplies a ServiceCategoryMapper through a static create method with an Android Context
 * attached. The parent has no injected mappers to wire, so setContext only stores the new context.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

public final class ContextServiceCategoryMapper extends ServiceCategoryMapper {
    private Context context;

    private ContextServiceCategoryMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public static ContextServiceCategoryMapper create(Context context) {
        return new ContextServiceCategoryMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
