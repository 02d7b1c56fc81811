/*
 * Creates a DoctorInfoPresenter from an Android Context: the constructor stores the Context and
 * then runs bindDependencies, and updateContext repeats both steps, though bindDependencies
 * assigns nothing here.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import android.content.Context;

public final class DoctorInfoPresenterFactory extends DoctorInfoPresenter {
    private Context context;

    private DoctorInfoPresenterFactory(Context context) {
        this.context = context;
        bindDependencies();
    }

    public static DoctorInfoPresenterFactory create(Context context) {
        return new DoctorInfoPresenterFactory(context);
    }

    private void bindDependencies() {
    }

    public void updateContext(Context context) {
        this.context = context;
        bindDependencies();
    }
}
