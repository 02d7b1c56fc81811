package com.lanbelor.bm.presentation.presenter.video;

import com.lanbelor.bm.presentation.view.live.VideoCollectView;

import rx.functions.Action0;

/**
 * Keeps the view it was created with; each call forwards to that view's hideProgress.
 */
final class HideProgressAction implements Action0 {
    private final VideoCollectView view;

    private HideProgressAction(VideoCollectView view) {
        this.view = view;
    }

    static Action0 create(VideoCollectView view) {
        return new HideProgressAction(view);
    }

    @Override
    public void call() {
        this.view.hideProgress();
    }
}
