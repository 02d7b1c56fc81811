/*
 * Wraps CityMapper with a Context that create or updateContext stores. Each of them then calls the
 * empty initialize, so mapping is unchanged from CityMapper.
 */
package com.lanbelor.bm.data.mapper;

import android.content.Context;

public final class ContextCityMapper extends CityMapper {

    private Context context;

    private ContextCityMapper(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextCityMapper create(Context context) {
        return new ContextCityMapper(context);
    }

    private void initialize() {
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
