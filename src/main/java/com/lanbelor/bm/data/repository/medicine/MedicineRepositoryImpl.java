/*
 * Builds a MedicineRepository without AndroidAnnotations injection by creating the medicine mapper
 * from a Context. The constructor and setContext both call initMapper, so the mapper is rebuilt
 * for each new context.
 */
package com.lanbelor.bm.data.repository.medicine;

import android.content.Context;

import com.lanbelor.bm.data.mapper2.ContextualMedicineMapper;

public final class MedicineRepositoryImpl extends MedicineRepository {

    private Context context;

    private MedicineRepositoryImpl(final Context context) {
        this.context = context;
        initMapper();
    }

    public static MedicineRepositoryImpl create(final Context context) {
        return new MedicineRepositoryImpl(context);
    }

    private void initMapper() {
        medicineMapper = ContextualMedicineMapper.create(context);
    }

    /**
     * Only later getMedicine calls see the rebuilt mapper.
     */
    public void setContext(final Context context) {
        this.context = context;

        initMapper();
    }
}
