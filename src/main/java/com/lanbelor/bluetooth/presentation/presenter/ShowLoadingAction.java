package com.lanbelor.bluetooth.presentation.presenter;

import com.lanbelor.bluetooth.presentation.view.device.DeviceListView;

import rx.functions.Action0;

/**
 * Calls onRequestStart on the view passed to create. Binding a different view later does not change
 * the target.
 */
final class ShowLoadingAction implements Action0 {

    private final DeviceListView view;

    static Action0 create(DeviceListView view) {
        return new ShowLoadingAction(view);
    }

    private ShowLoadingAction(DeviceListView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.onRequestStart();
    }
}
