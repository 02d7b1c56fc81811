/*
 * Gives GoodsMapper a factory and a setContext that take a Context. initDependencies assigns
 * nothing, so the context only sits in a field and goods map as in the base class.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualGoodsMapper extends GoodsMapper {

    private Context context;

    private ContextualGoodsMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualGoodsMapper create(final Context context) {
        return new ContextualGoodsMapper(context);
    }

    private void initDependencies() {
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
