/*
 * Gives MedicineMapper a factory and a setContext that take a Context. initDependencies is empty,
 * so the context changes nothing about how medicines map in either direction.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualMedicineMapper extends MedicineMapper {

    private Context context;

    private ContextualMedicineMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualMedicineMapper create(final Context context) {
        return new ContextualMedicineMapper(context);
    }

    private void initDependencies() {
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
