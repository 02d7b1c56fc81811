/*
 * Makes a PrescriptionListPresenter with plain new and fills its two @Bean fields, the
 * prescription service and the list converter, from a Context, because an instance created this
 * way gets no AndroidAnnotations injection.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;

public final class ContextPrescriptionListPresenter
        extends PrescriptionListPresenter {
    private Context context;

    private ContextPrescriptionListPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextPrescriptionListPresenter create(Context context) {
        return new ContextPrescriptionListPresenter(context);
    }

    private void initDependencies() {
        this.prescriptionUseCase = RepositoryFactory.create(context);
        this.prescriptionListConverter = ContextPrescriptionConverter.create(context);
    }

    /**
     * Rebinding replaces both dependencies with ones built from the new Context and leaves the
     * bound view untouched.
     */
    public void rebind(Context context) {
        this.context = context;
        initDependencies();
    }
}
