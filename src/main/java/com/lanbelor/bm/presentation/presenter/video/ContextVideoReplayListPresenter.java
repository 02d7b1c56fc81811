/*
 * Creates a VideoReplayListPresenter from an Android Context instead of annotation injection. The
 * factory and setContext both fill the inherited repository and video mapper from that Context, so
 * they exist before a view is bound.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapperImpl;

public final class ContextVideoReplayListPresenter extends VideoReplayListPresenter {
    private Context context;

    private ContextVideoReplayListPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextVideoReplayListPresenter create(Context context) {
        return new ContextVideoReplayListPresenter(context);
    }

    /**
     * Replaces both inherited dependencies with objects obtained from the current context;
     * setContext calls it again so they follow the latest Context.
     */
    private void initDependencies() {
        repository = RepositoryProvider.create(context);
        videoModelMapper = VideoMapperImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
