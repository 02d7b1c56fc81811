/*
 * Wraps a UserInfoView as an RxJava Action0 that calls hideProgress. UserInfoPresenter attaches it
 * with doOnTerminate, so avatar upload progress closes after success or error.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.UserInfoView;

import rx.functions.Action0;

final class HideAvatarLoadingAction implements Action0 {
    private final UserInfoView box;

    private HideAvatarLoadingAction(UserInfoView box) {
        this.box = box;
    }

    static Action0 create(UserInfoView box) {
        return new HideAvatarLoadingAction(box);
    }

    @Override
    public void call() {
        box.hideProgress();
    }
}
