/*
 * Gives a VideoCollectListPresenter its repository and converter, built from a supplied Context.
 * Instances come only from newInstance. The constructor and setContext both run initJoinPoints, so
 * changing the context rebuilds both dependencies from the new context.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapperImpl;

public final class ContextualVideoCollectListPresenter extends VideoCollectListPresenter {
    private Context context;

    private ContextualVideoCollectListPresenter(Context context){
        this.context = context;
        this.initJoinPoints();
    }

    public static ContextualVideoCollectListPresenter newInstance(Context context){
        return new ContextualVideoCollectListPresenter(context);
    }

    // Resolves the injected dependencies for the current context.
    private void initJoinPoints(){
        // These assignments replace whatever the parent's @Bean fields held, so both presenter
        // queries and mapping use context-built objects.
        this.videoRepository = RepositoryProvider.create(this.context);
        this.videoConverter = VideoMapperImpl.create(this.context);
    }

    public void setContext(Context context) {
        this.context = context;
        this.initJoinPoints();
    }
}
