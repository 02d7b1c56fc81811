/*
 * Builds a PatientDataRepository by hand from a Context. It fills each inherited dependency with a
 * context-bound mapper or user manager. It also copies the Context into the inherited context
 * field, which the upload methods pass to AliYunUploadHelper.
 */
package com.lanbelor.bm.data.patient;

import android.content.Context;

import com.lanbelor.bm.data.mapper.ContextAreaMapper;
import com.lanbelor.bm.data.mapper2.ContextualPatientMapper2;
import com.lanbelor.bm.session.SingletonUserManager;

public final class ContextPatientDataRepository
        extends PatientDataRepository {
    private Context context_;

    private ContextPatientDataRepository(Context context) {
        this.context_ = context;
        initDependencies();
    }

    public static ContextPatientDataRepository create(Context context) {
        return new ContextPatientDataRepository(context);
    }

    private void initDependencies() {

        this.patientBean = ContextualPatientMapper2.create(context_);
        this.areaBean = ContextAreaMapper.create(context_);

        this.uploadConfig = SingletonUserManager.createSingleton(context_);

        this.context = context_;
    }

    /**
     * Rebuilds every dependency from the new Context, so later calls map with mappers bound to it;
     * Observables returned earlier keep the mappers they were built with.
     */
    public void setContext(Context context) {
        this.context_ = context;
        initDependencies();
    }
}
