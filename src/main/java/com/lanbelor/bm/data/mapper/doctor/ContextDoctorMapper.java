/*
 * Gives DoctorMapper its hospital mapper directly, building it from a stored Context rather than
 * relying on the @Bean-annotated field being injected.
 */
package com.lanbelor.bm.data.mapper.doctor;

import android.content.Context;

import com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean;

public final class ContextDoctorMapper extends DoctorMapper {

    private Context context;

    private ContextDoctorMapper(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextDoctorMapper create(Context context) {
        return new ContextDoctorMapper(context);
    }

    /**
     * Must run before map2 is used, because map2 dereferences hospitalMapper. updateContext reruns
     * it to rebuild the mapper from the new context.
     */
    private void initialize() {
        hospitalMapper = HospitalMapperBean.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
