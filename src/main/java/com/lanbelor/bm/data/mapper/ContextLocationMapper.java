/*
 * Context-holding LocationMapper made only through create. The constructor and updateContext set
 * the context and call initialize, whose empty body leaves map2 as LocationMapper defines it.
 */
package com.lanbelor.bm.data.mapper;

import android.content.Context;

public final class ContextLocationMapper extends LocationMapper {

    private Context context;

    private ContextLocationMapper(Context context) {
        super();
        this.context = context;
        initialize();
    }

    public static ContextLocationMapper create(Context context) {
        return new ContextLocationMapper(context);
    }

    private void initialize() {
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
