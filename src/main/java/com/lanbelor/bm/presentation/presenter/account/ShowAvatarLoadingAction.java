/*
 * Action0 adapter that calls showProgress on the held UserInfoView. uploadAvatar registers it with
 * doOnSubscribe, so progress appears as soon as the upload chain is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.UserInfoView;

import rx.functions.Action0;

final class ShowAvatarLoadingAction implements Action0 {
    private final UserInfoView box;

    private ShowAvatarLoadingAction(UserInfoView box) {
        this.box = box;
    }

    static Action0 create(UserInfoView box) {
        return new ShowAvatarLoadingAction(box);
    }

    @Override
    public void call() {
        box.showProgress();
    }
}
