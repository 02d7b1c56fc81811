/*
 * Wraps a raw UniResultMapper as an RxJava map step from a UniResult of LiveBroadcast2 to one of
 * ILiveBroadcastModel, used by NotificationHandler.notifyService.
 */
package com.lanbelor.bm.startup;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;


import rx.functions.Func1;

/**
 * Adapts a result mapper to an Rx map function for live broadcast results.
 */
final class LiveResultMapper implements Func1<UniResult<LiveBroadcast2>, UniResult<ILiveBroadcastModel>> {
    private final UniResultMapper mapper;

    private LiveResultMapper(UniResultMapper mapper) {
        this.mapper = mapper;
    }

    static Func1<UniResult<LiveBroadcast2>, UniResult<ILiveBroadcastModel>> create(UniResultMapper mapper) {
        return new LiveResultMapper(mapper);
    }

    /**
     * The raw mapper's result is cast unchecked, so it must wrap a
     * LiveBroadcast2-to-ILiveBroadcastModel converter; because of erasure a mismatch only appears
     * later, as a ClassCastException where items are read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public UniResult<ILiveBroadcastModel> call(UniResult<LiveBroadcast2> raw) {
        return (UniResult<ILiveBroadcastModel>) mapper.map(raw);
    }
}
