/*
 * Supplies a VideoListPresenter with a repository and converter created from a given Context. The
 * private constructor limits creation to newInstance. Both construction and setContext call
 * initBindings, which rebuilds the two fields whenever the context is replaced.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapperImpl;

public final class ContextualVideoListPresenter extends VideoListPresenter {
    private Context context;

    private ContextualVideoListPresenter(Context context){
        this.context = context;
        this.initBindings();
    }

    public static ContextualVideoListPresenter newInstance(Context context){
        return new ContextualVideoListPresenter(context);
    }

    // Resolves the injected dependencies for the current context.
    private void initBindings(){
        this.videoRepository = RepositoryProvider.create(this.context);
        this.videoConverter = VideoMapperImpl.create(this.context);
    }

    public void setContext(Context context) {
        this.context = context;
        this.initBindings();
    }
}
