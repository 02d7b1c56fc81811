/*
 * Gives PrescriptionSubmitPresenter a prescriptionRepository built by RepositoryFactory from an
 * Android Context. initRepository runs in the private constructor and again in setContext, so the
 * repository is rebuilt whenever the Context is replaced.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.RepositoryFactory;

public final class PrescriptionTypePresenter extends PrescriptionSubmitPresenter {
    private Context context;

    private PrescriptionTypePresenter(Context context) {
        this.context = context;
        this.initRepository();
    }

    public static PrescriptionTypePresenter create(Context context) {
        return new PrescriptionTypePresenter(context);
    }

    private void initRepository() {
        this.prescriptionRepository = RepositoryFactory.create(this.context);
    }

    public void setContext(Context context) {
        this.context = context;
        this.initRepository();
    }
}
