/*
 * Creates a ServiceEvaluatePresenter with plain new and sets its orderApi from the Context,
 * because the @Bean injection does not run on this path. setContext rebuilds it, and commit reads
 * the field on each call.
 */
package com.lanbelor.bm.presentation.presenter.order;

import android.content.Context;

import com.lanbelor.bm.data.order.OrderDataRepositoryImpl;

public final class ContextServiceEvaluatePresenter extends ServiceEvaluatePresenter {

    private Context context;

    private ContextServiceEvaluatePresenter(Context context) {
        this.context = context;
        init();
    }

    public static ContextServiceEvaluatePresenter create(Context context) {
        return new ContextServiceEvaluatePresenter(context);
    }

    private void init() {
        orderApi = OrderDataRepositoryImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
