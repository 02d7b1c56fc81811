/*
 * Builds a TreatCenterListPresenter by hand from an Android Context, filling its inherited
 * treatCenterRepository and treatCenterConverter from factories that take that context.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.disease.DiseaseRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverterFactory;

public final class DoctorListPresenterBean extends TreatCenterListPresenter {
    private Context context;

    /**
     * The context is assigned first because injectDependencies passes it to both factories.
     */
    private DoctorListPresenterBean(Context context) {
        this.context = context;
        this.injectDependencies();
    }

    public static DoctorListPresenterBean newInstance(Context context) {
        return new DoctorListPresenterBean(context);
    }

    private void injectDependencies() {
        super.treatCenterRepository = DiseaseRepositoryInjected.create(this.context);
        super.treatCenterConverter = TreatCenterConverterFactory.create(this.context);
    }

    /**
     * Replacing the context creates a new repository and converter.
     */
    public void setContext(Context context) {
        this.context = context;
        this.injectDependencies();
    }
}
