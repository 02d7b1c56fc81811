/*
 * Builds a LiveAppointmentMapper from an Android Context. Both the factory and setContext store
 * the context and run initDependencies, which replaces userMapper with one that UserMapperBuilder
 * makes for that context.
 */
package com.lanbelor.bm.data.mapper.live;

import android.content.Context;

import com.lanbelor.bm.data.mapper3.UserMapperBuilder;

public final class ContextualLiveAppointmentMapper extends LiveAppointmentMapper {

    private Context context;

    private ContextualLiveAppointmentMapper(final Context context) {
        this.context = context;
        // This runs after the field is set because the builder call reads this.context.
        initDependencies();
    }

    public static ContextualLiveAppointmentMapper create(final Context context) {
        return new ContextualLiveAppointmentMapper(context);
    }

    private void initDependencies() {
        this.userMapper = UserMapperBuilder.newInstance(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
