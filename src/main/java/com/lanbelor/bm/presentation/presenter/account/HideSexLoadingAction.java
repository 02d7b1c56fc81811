/*
 * Action0 adapter that calls hideProgress on the held UserInfoView. modifySex passes it to
 * doOnTerminate, so progress is hidden whether the gender request completes or fails.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.UserInfoView;

import rx.functions.Action0;

final class HideSexLoadingAction implements Action0 {
    private final UserInfoView box;

    private HideSexLoadingAction(UserInfoView box) {
        this.box = box;
    }

    static Action0 create(UserInfoView box) {
        return new HideSexLoadingAction(box);
    }

    @Override
    public void call() {
        box.hideProgress();
    }
}
