/*
 * Wraps one AddressListView as an RxJava Action0 whose call ends that view's refresh, usable
 * wherever an Action0 is accepted, such as doOnTerminate.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.lanbelor.bm.presentation.view.prescription.AddressListView;

import rx.functions.Action0;

final class FinishRefreshAction implements Action0 {
    private final AddressListView view;

    private FinishRefreshAction(AddressListView view) {
        this.view = view;
    }

    static Action0 create(AddressListView view) {
        return new FinishRefreshAction(view);
    }

    @Override
    public void call() {
        view.finishRefreshing();
    }
}
