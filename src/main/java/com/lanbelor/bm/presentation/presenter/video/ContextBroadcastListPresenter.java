/*
 * Creates a BroadcastListPresenter from an Android Context instead of annotation injection: the
 * factory and setContext both fill the inherited repository and mapper from that Context, so they
 * exist before a view is bound.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.LiveBroadcastMapperImpl;

public final class ContextBroadcastListPresenter extends BroadcastListPresenter {
    private Context context;

    private ContextBroadcastListPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextBroadcastListPresenter create(Context context) {
        return new ContextBroadcastListPresenter(context);
    }

    /**
     * Replaces both inherited dependencies with objects obtained from the current context;
     * setContext calls it again so they follow the latest Context.
     */
    private void initDependencies() {
        repository = RepositoryProvider.create(context);
        broadcastModelMapper = LiveBroadcastMapperImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
