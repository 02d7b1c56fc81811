/*
 * LocationRepository variant that replaces the injected location mapper with a
 * ContextLocationMapper built from a stored Context.
 */
package com.lanbelor.bm.data.repository;

import android.content.Context;

import com.lanbelor.bm.data.mapper.ContextLocationMapper;

public final class ContextLocationRepository extends LocationRepository {

    private Context context;

    private ContextLocationRepository(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextLocationRepository create(Context context) {
        return new ContextLocationRepository(context);
    }

    /**
     * Runs on construction and on each updateContext call, replacing the mapper that queryRegion
     * wraps on its next call.
     */
    private void initialize() {
        locationMapper = ContextLocationMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
