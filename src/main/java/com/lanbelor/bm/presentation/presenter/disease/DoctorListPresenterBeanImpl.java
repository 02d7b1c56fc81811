/*
 * Builds a DoctorListPresenter by hand from an Android Context, replacing its annotation-injected
 * repository and mapper with instances created from that context.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.disease.DiseaseRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class DoctorListPresenterBeanImpl extends DoctorListPresenter {
    private Context context;

    /**
     * Private, so instances come only from newInstance; the context must be set before
     * injectDependencies reads it.
     */
    private DoctorListPresenterBeanImpl(Context context) {
        this.context = context;
        this.injectDependencies();
    }

    public static DoctorListPresenterBeanImpl newInstance(Context context) {
        return new DoctorListPresenterBeanImpl(context);
    }

    private void injectDependencies() {
        super.repository = DiseaseRepositoryInjected.create(this.context);
        super.mapper = DoctorConverterFactory.create(this.context);
    }

    /**
     * Each new context rebuilds both the repository and the mapper.
     */
    public void setContext(Context context) {
        this.context = context;
        this.injectDependencies();
    }
}
