/*
 * Creates a LiveBroadcastMainPresenter from an Android Context instead of annotation injection.
 * The factory and setContext both fill the repository and the video and broadcast mappers from
 * that Context, so they exist before a view is bound.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.LiveBroadcastMapperImpl;
import com.lanbelor.bm.presentation.model.converter.live.VideoMapperImpl;

public final class ContextLiveBroadcastMainPresenter extends LiveBroadcastMainPresenter {
    private Context context;

    private ContextLiveBroadcastMainPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextLiveBroadcastMainPresenter create(Context context) {
        return new ContextLiveBroadcastMainPresenter(context);
    }

    /**
     * Replaces all three inherited dependencies with objects obtained from the current context;
     * setContext calls it again so they follow the latest Context.
     */
    private void initDependencies() {
        repository = RepositoryProvider.create(context);
        videoModelMapper = VideoMapperImpl.create(context);
        broadcastModelMapper = LiveBroadcastMapperImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
