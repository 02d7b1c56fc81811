/*
 * Sets up the two mappers OrderDoctorMapper depends on, one for hospitals and one for service
 * orders, from a stored Context. Both are rebuilt on every updateContext call.
 */
package com.lanbelor.bm.data.mapper.doctor;

import android.content.Context;

import com.lanbelor.bm.data.mapper.hospital.HospitalMapperBean;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean;

public final class ContextOrderDoctorMapper extends OrderDoctorMapper {

    private Context context;

    private ContextOrderDoctorMapper(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextOrderDoctorMapper create(Context context) {
        return new ContextOrderDoctorMapper(context);
    }

    /**
     * map2 uses both fields without a null check, so both must be assigned here before any
     * mapping; a field left null would cause a NullPointerException on first use.
     */
    private void initialize() {
        hospitalMapper = HospitalMapperBean.create(context);
        serviceOrderMapper = ServiceOrderMapperBean.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initialize();
    }

}
