/*
 * Copies each live broadcast record into a broadcast view model field by field, with no nested
 * converters. A null record becomes a null model.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.lanbelor.bm.presentation.model.impl.live.LiveBroadcastModel;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;

import org.androidannotations.annotations.EBean;

/**
 * 存储讲堂  板块视频集合的映射器
 */
@EBean
public class LiveBroadcastMapper extends AbstractListMapper<LiveBroadcast2,ILiveBroadcastModel> {

    @Override
    public ILiveBroadcastModel map2(LiveBroadcast2 domain) {
        ILiveBroadcastModel model = null;
        if (domain != null) {
            // Each domain field goes to the setter on its own line, and the names on the two sides
            // differ: title feeds channel id and cover feeds name. Trace values by line, not by
            // name.
            model = new LiveBroadcastModel();
            model.setId(domain.id);
            model.setChannelId(domain.title);
            model.setName(domain.cover);
            model.setCoverUrl(domain.doctorName);
            model.setTags(domain.tags);
            model.setViewerCount(domain.status);
            model.setStartTime(domain.startTime);
            model.setPrice(domain.likeCount);
            model.setCommentCount(domain.duration);
            model.setLikeCount(domain.viewCount);
            model.setTitleContents(domain.contents);
            model.setAnchorName(domain.url);
            model.setAnchorAvatar(domain.pushUrl);
            // Only type equal to 1 counts as appointed, so 0, 2 or any other value gives false.
            model.setAppointed(domain.type == 1);
            // The room id is copied as is, and the room name comes from the description.
            model.setRoomId(domain.roomId);
            model.setRoomName(domain.description);
        }
        return model;
    }
}
