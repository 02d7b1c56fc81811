/*
 * HeartRateMapper subclass that holds an Android Context. Instances come only from create, because
 * the constructor is private, and setContext replaces the held Context and reruns init just as
 * construction does.
 */
package com.lanbelor.bluetooth.data.mapper;

import android.content.Context;

public final class ContextHeartRateMapper extends HeartRateMapper {

    private Context context;

    private ContextHeartRateMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

    public static ContextHeartRateMapper create(Context context) {
        return new ContextHeartRateMapper(context);
    }
}
