/*
 * Gives DiseaseMapper a factory and a setContext that take a Context. initDependencies does
 * nothing, so the stored context has no effect on how diseases and references convert.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

public final class ContextualDiseaseMapper extends DiseaseMapper {

    private Context context;

    private ContextualDiseaseMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualDiseaseMapper create(final Context context) {
        return new ContextualDiseaseMapper(context);
    }

    private void initDependencies() {
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
