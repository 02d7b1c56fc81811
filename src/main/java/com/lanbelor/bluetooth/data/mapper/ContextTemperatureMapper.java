/*
 * TemperatureMapper subclass that holds an Android Context. Instances come only from create, since
 * the constructor is private, and setContext swaps the Context and reruns init as construction
 * does.
 */
package com.lanbelor.bluetooth.data.mapper;

import android.content.Context;

public final class ContextTemperatureMapper extends TemperatureMapper {

    private Context context;

    private ContextTemperatureMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

    public static ContextTemperatureMapper create(Context context) {
        return new ContextTemperatureMapper(context);
    }
}
