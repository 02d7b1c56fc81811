package com.lanbelor.bm.presentation.presenter.account;

import com.lanbelor.bm.presentation.view.mine.ProfileView;

import rx.functions.Action0;

/**
 * Action0 that calls startCodeSending on the given ProfileView each time it is called.
 */
final class DismissAction implements Action0 {

    private final ProfileView view;

    private DismissAction(ProfileView view) {
        this.view = view;
    }

    static Action0 create(ProfileView view) {
        return new DismissAction(view);
    }

    @Override public void call() {
        view.startCodeSending();
    }
}
