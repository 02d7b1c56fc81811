/*
 * Builds a HospitalDetailPresenter by hand from a Context. bindDependencies creates the repository
 * and the hospital converter from that context. setContext repeats this, so later loads use the
 * new objects.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

import com.lanbelor.bm.data.department.DepartmentRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.HospitalConverterFactory;

public final class BoundHospitalDetailPresenter extends HospitalDetailPresenter {
    private Context context;

    /**
     * Dependencies exist before create returns, ahead of any loadDetail call.
     */
    private BoundHospitalDetailPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundHospitalDetailPresenter create(android.content.Context context) {
        return new BoundHospitalDetailPresenter(context);
    }

    private void bindDependencies() {
        repository = DepartmentRepositoryInjected.create(context);
        hospitalModel = HospitalConverterFactory.create(context);
    }

    /**
     * Replaces both dependencies with instances built from the given context.
     */
    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
