/*
 * WeightMapper subclass that holds an Android Context. Instances come only from create, because
 * the constructor is private, and setContext swaps the Context and reruns init like construction.
 */
package com.lanbelor.bluetooth.data.mapper;

import android.content.Context;

public final class ContextWeightMapper extends WeightMapper {

    private Context context;

    private ContextWeightMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

    public static ContextWeightMapper create(Context context) {
        return new ContextWeightMapper(context);
    }
}
