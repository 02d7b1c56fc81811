/*
 * Fills the converter fields inherited from LiveRepositoryImpl with mappers built from one Android
 * Context. The constructor and updateContext both store the context and then rebuild all five
 * converters, so after either call every converter is built from the most recent context.
 */
package com.lanbelor.bm.data.live;

import android.content.Context;

import com.lanbelor.bm.data.mapper.live.ContextualLiveAppointmentMapper;
import com.lanbelor.bm.data.mapper.live.ContextualLiveBroadcastMapper;
import com.lanbelor.bm.data.mapper.live.ContextualTypedDataMapper;
import com.lanbelor.bm.data.mapper.live.ContextualVideoCommentMapper;
import com.lanbelor.bm.data.mapper.live.ContextualVideoMapper;

public final class RepositoryProvider extends LiveRepositoryImpl {

    private Context context;

    private RepositoryProvider(Context context) {
        this.context = context;
        initRepositories();
    }

    public static RepositoryProvider create(Context context) {
        return new RepositoryProvider(context);
    }

    /**
     * The context field must be set before this runs, because each create call reads it; the five
     * assignments do not depend on one another.
     */
    private void initRepositories() {
        typedDataConverter = ContextualTypedDataMapper.create(context);
        liveBroadcastConverter = ContextualLiveBroadcastMapper.create(context);
        videoConverter = ContextualVideoMapper.create(context);
        liveAppointmentConverter = ContextualLiveAppointmentMapper.create(context);
        videoCommentConverter = ContextualVideoCommentMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initRepositories();
    }

}
