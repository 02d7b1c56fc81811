/*
 * Creates a SortPresenter from an Android Context. Construction and setContext store the context
 * and run initialize, which sets nothing, so the sort options come entirely from the parent.
 */
package com.lanbelor.bm.presentation.presenter.sort;

import android.content.Context;

public final class ContextSortPresenter extends SortPresenter {
    private Context context;

    private ContextSortPresenter(Context context) {
        this.context = context;
        initialize();
    }

    public static ContextSortPresenter create(Context context) {
        return new ContextSortPresenter(context);
    }

    private void initialize() {
    }

    public void setContext(Context context) {
        this.context = context;
        initialize();
    }
}
