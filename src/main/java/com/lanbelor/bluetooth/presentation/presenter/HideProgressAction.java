/*
 * Action used as doOnTerminate in DevicePresenter.updateDevice; like HideLoadingAction, it calls
 * stopRefresh on the view fixed at create time.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import com.lanbelor.bluetooth.presentation.view.device.DeviceListView;

import rx.functions.Action0;

final class HideProgressAction implements Action0 {

    private final DeviceListView view;

    static Action0 create(DeviceListView view) {
        return new HideProgressAction(view);
    }

    private HideProgressAction(DeviceListView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.stopRefresh();
    }
}
