/*
 * Gives TreatCenterMapper a doctor mapper built from a Context. initialize creates a
 * ContextDoctorMapper, which builds its own hospital mapper, so one Context reaches the whole
 * mapping chain; updateContext repeats this.
 */
package com.lanbelor.bm.data.mapper.doctor;

import android.content.Context;

public final class ContextTreatCenterMapper extends TreatCenterMapper {

    private Context context;

    private ContextTreatCenterMapper(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextTreatCenterMapper create(Context context) {
        return new ContextTreatCenterMapper(context);
    }

    private void initialize() {
        doctorMapper = ContextDoctorMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
