/*
 * Action0 adapter that calls showProgress on its UserInfoView. modifySex hooks it to
 * doOnSubscribe, so progress shows once the gender request is subscribed.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.UserInfoView;

import rx.functions.Action0;

final class ShowSexLoadingAction implements Action0 {
    private final UserInfoView box;

    private ShowSexLoadingAction(UserInfoView box) {
        this.box = box;
    }

    static Action0 create(UserInfoView box) {
        return new ShowSexLoadingAction(box);
    }

    @Override
    public void call() {
        box.showProgress();
    }
}
