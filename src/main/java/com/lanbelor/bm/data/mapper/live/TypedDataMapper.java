/*
 * Maps one TypedData item to the matching model by checking its runtime class and passing it to
 * the video or broadcast delegate. This lets a single list hold both kinds and be mapped with one
 * mapper.
 */
package com.lanbelor.bm.data.mapper.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.TypedData;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TypedDataMapper extends AbstractListMapper<TypedData, Object> {

    @Bean(VideoMapper.class)
    protected Mapper<Video, VideoCollectPageDto> videoMapper;

    @Bean(LiveBroadcastMapper.class)
    protected Mapper<LiveBroadcast, LiveBroadcast2> broadcastMapper;

    @Override
    public Object map2(final TypedData typedData) {
        // Starts as null, so a null item, or a TypedData that is neither a Video nor a
        // LiveBroadcast, maps to null. The caller must check the type of the Object result before
        // casting it.
        Object data = null;
        if (typedData != null) {
            if (typedData instanceof Video) {
                data = videoMapper.map2((Video) typedData);
            } else if (typedData instanceof LiveBroadcast) {
                data = broadcastMapper.map2((LiveBroadcast) typedData);
            }
        }
        return data;
    }
}
