/*
 * Creates a DoctorFilterPresenter from an Android Context. Construction and setContext store the
 * context and call initialize, which assigns nothing, so the inherited preset filter lists apply
 * unchanged.
 */
package com.lanbelor.bm.presentation.presenter.filter;

import android.content.Context;

public final class ContextDoctorFilterPresenter extends DoctorFilterPresenter {
    private Context context;

    private ContextDoctorFilterPresenter(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextDoctorFilterPresenter create(Context context) {
        return new ContextDoctorFilterPresenter(context);
    }

    private void initialize() {
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }
}
