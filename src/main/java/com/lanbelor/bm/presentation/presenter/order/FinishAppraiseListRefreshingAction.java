/*
 * Wraps an AppraiseListView as an RxJava Action0 that calls finishRefreshing;
 * AppraiseListPresenter attaches it with doOnTerminate so refreshing ends after completion or
 * error.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.AppraiseListView;

import rx.functions.Action0;

final class FinishAppraiseListRefreshingAction implements Action0 {
    private final AppraiseListView view;

    private FinishAppraiseListRefreshingAction(AppraiseListView view) {
        this.view = view;
    }

    static Action0 create(AppraiseListView view) {
        return new FinishAppraiseListRefreshingAction(view);
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
