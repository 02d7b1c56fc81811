/*
 * Builds a BaseHospitalPresenter through create instead of annotation injection. It keeps a
 * Context, but bindDependencies is empty, so create and setContext only store the context.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

public final class BoundBaseHospitalPresenter extends BaseHospitalPresenter {
    private Context context;

    /**
     * Private, so instances come only from create.
     */
    private BoundBaseHospitalPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundBaseHospitalPresenter create(android.content.Context context) {
        return new BoundBaseHospitalPresenter(context);
    }

    private void bindDependencies() {

    }

    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
