/*
 * Action used as doOnTerminate in HeartListPresenter.loadRecords; it calls finishRefreshing on the
 * view fixed at create, whether the page request completes or fails.
 */
package com.lanbelor.bluetooth.presentation.presenter.heart;

import com.lanbelor.bluetooth.presentation.view.heart.HeartListView;

import rx.functions.Action0;

final class FinishRefreshingAction implements Action0 {

    private final HeartListView view;

    static Action0 create(HeartListView view) {
        return new FinishRefreshingAction(view);
    }

    private FinishRefreshingAction(HeartListView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
