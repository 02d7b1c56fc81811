/*
 * Keeps an Android Context alongside AdvertisementMapper's behaviour. initialize has an empty
 * body, so create and updateContext only store the context and mapping is inherited unchanged.
 */
package com.lanbelor.bm.data.mapper;

import android.content.Context;

public final class ContextAdvertisementMapper extends AdvertisementMapper {

    private Context context;

    private ContextAdvertisementMapper(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextAdvertisementMapper create(Context context) {
        return new ContextAdvertisementMapper(context);
    }

    private void initialize() {
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
