/*
 * Wraps VideoActionPresenter for construction by hand: create stores a Context and fills the
 * inherited videoService from RepositoryProvider.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;

public final class ContextualVideoActionPresenter extends VideoActionPresenter {

    private Context context;

    private ContextualVideoActionPresenter(Context context) {
        this.context = context;
        initJoinPoints();
    }

    public static ContextualVideoActionPresenter create(Context context) {
        return new ContextualVideoActionPresenter(context);
    }

    private void initJoinPoints() {
        videoService = RepositoryProvider.create(context);
    }

    /**
     * Replaces the context and rebuilds videoService, so later actions use a repository made from
     * the new context.
     */
    public void setContext(Context context) {
        this.context = context;
        initJoinPoints();
    }

}
