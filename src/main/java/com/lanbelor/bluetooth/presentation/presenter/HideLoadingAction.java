/*
 * Action used as doOnTerminate in DevicePresenter.loadDevices; it calls stopRefresh on the view
 * given to create, whatever view is bound later.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import com.lanbelor.bluetooth.presentation.view.device.DeviceListView;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {

    private final DeviceListView view;

    static Action0 create(DeviceListView view) {
        return new HideLoadingAction(view);
    }

    private HideLoadingAction(DeviceListView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.stopRefresh();
    }
}
