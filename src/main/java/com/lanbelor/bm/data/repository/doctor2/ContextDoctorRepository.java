/*
 * Lets a DoctorRepository be built by hand from a Context instead of through AndroidAnnotations
 * injection. The constructor and setContext both rebuild the inherited doctorMapper with
 * ContextDoctorMapper, so changing the context also replaces the mapper that later listDoctors
 * calls use.
 */
package com.lanbelor.bm.data.repository.doctor2;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;

public final class ContextDoctorRepository extends DoctorRepository {
    private Context context;

    private ContextDoctorRepository(Context context) {
        this.context = context;
        initMappers();
    }

    public static ContextDoctorRepository create(Context context) {
        return new ContextDoctorRepository(context);
    }

    private void initMappers() {
        doctorMapper = ContextDoctorMapper.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initMappers();
    }
}
