/*
 * AreaMapper subclass built through create with a Context. updateContext replaces the stored
 * context and reruns initialize, which has an empty body.
 */
package com.lanbelor.bm.data.mapper;

import android.content.Context;

public final class ContextAreaMapper extends AreaMapper {

    private Context context;

    private ContextAreaMapper(Context context) {
        super();
        this.context = context;
        initialize();
    }

    public static ContextAreaMapper create(Context context) {
        return new ContextAreaMapper(context);
    }

    private void initialize() {
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
