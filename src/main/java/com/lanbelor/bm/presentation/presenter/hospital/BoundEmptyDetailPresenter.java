/*
 * Creates an EmptyDetailPresenter through a factory method and holds a Context. bindDependencies
 * is empty, so create and setContext only store that context.
 */
package com.lanbelor.bm.presentation.presenter.hospital;

import android.content.Context;

public final class BoundEmptyDetailPresenter extends EmptyDetailPresenter {
    private Context context;

    /**
     * Private; callers must go through create.
     */
    private BoundEmptyDetailPresenter(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }

    public static BoundEmptyDetailPresenter create(android.content.Context context) {
        return new BoundEmptyDetailPresenter(context);
    }

    private void bindDependencies() {

    }

    public void setContext(android.content.Context context) {
        this.context = context;
        bindDependencies();
    }
}
