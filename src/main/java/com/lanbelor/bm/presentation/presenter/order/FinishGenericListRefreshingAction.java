/*
 * Wraps a GenericListView as an RxJava Action0 that calls finishRefreshing; GenericListPresenter
 * attaches it with doOnTerminate so refreshing ends after completion or error.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.lanbelor.bm.presentation.view.order.GenericListView;

import rx.functions.Action0;

final class FinishGenericListRefreshingAction implements Action0 {
    private final GenericListView view;

    private FinishGenericListRefreshingAction(GenericListView view) {
        this.view = view;
    }

    static Action0 create(GenericListView view) {
        return new FinishGenericListRefreshingAction(view);
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
