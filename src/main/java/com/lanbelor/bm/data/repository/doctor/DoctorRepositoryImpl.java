/*
 * Builds a DoctorRepository without AndroidAnnotations injection, creating the doctor and treat
 * center mappers from a Context. initMappers runs in the constructor and on each setContext, so
 * both mappers are replaced together whenever the context changes.
 */
package com.lanbelor.bm.data.repository.doctor;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;
import com.lanbelor.bm.data.mapper.doctor.ContextTreatCenterMapper;

public final class DoctorRepositoryImpl extends DoctorRepository {

    private Context context;

    private DoctorRepositoryImpl(final Context context) {
        this.context = context;
        initMappers();
    }

    public static DoctorRepositoryImpl create(final Context context) {
        return new DoctorRepositoryImpl(context);
    }

    private void initMappers() {
        doctorMapper = ContextDoctorMapper.create(context);
        treatCenterMapper = ContextTreatCenterMapper.create(context);
    }

    /**
     * Replacing the context rebuilds both mappers; requests already started keep using the old
     * ones.
     */
    public void setContext(final Context context) {
        this.context = context;
        initMappers();
    }
}
