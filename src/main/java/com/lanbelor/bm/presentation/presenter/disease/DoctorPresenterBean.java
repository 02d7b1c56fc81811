/*
 * Builds a DiseaseDetailPresenter by hand from an Android Context, filling its inherited
 * diseaseRepository and diseaseConverter from context-based factories.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import android.content.Context;

import com.lanbelor.bm.data.disease.DiseaseRepositoryInjected;
import com.lanbelor.bm.presentation.model.converter2.DiseaseMapperImpl;

public final class DoctorPresenterBean extends DiseaseDetailPresenter {
    private Context context;

    /**
     * The context is stored before initJoinPoints, which passes it to both factories.
     */
    private DoctorPresenterBean(Context context) {
        this.context = context;
        this.initJoinPoints();
    }

    public static DoctorPresenterBean newInstance(Context context) {
        return new DoctorPresenterBean(context);
    }

    private void initJoinPoints() {
        super.diseaseRepository = DiseaseRepositoryInjected.create(this.context);
        super.diseaseConverter = DiseaseMapperImpl.create(this.context);
    }

    /**
     * Setting a new context re-creates both dependencies.
     */
    public void setContext(Context context) {
        this.context = context;
        this.initJoinPoints();
    }
}
