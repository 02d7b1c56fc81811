/*
 * Converts a Video entity into a VideoCollectPageDto and returns null for null input. Each value
 * is stored under two sets of field names, and the tag string is parsed as a JSON array of
 * strings.
 */
package com.lanbelor.bm.data.mapper.live;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.lanbelor.bm.data.entity.live.Video;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class VideoMapper extends AbstractListMapper<Video, VideoCollectPageDto> {

    @Override
    public VideoCollectPageDto map2(final Video video) {
        if (video == null) {
            return null;
        }
        VideoCollectPageDto videoDto = new VideoCollectPageDto();
        // The first group copies values under the entity's own names, and the group below repeats
        // them under other names. A change to the source of one value must be made in both places.
        videoDto.id = video.vid;
        videoDto.name = video.name;
        videoDto.coverImage = video.coverImage;
        // tags holds the parsed list while tag keeps the raw string. A blank or null tag leaves
        // tags null.
        videoDto.tags = toTags(video.tag);
        videoDto.timeLength = video.timeLength;
        videoDto.audience = video.audience;
        videoDto.likeNum = video.likeNum;
        videoDto.shareNum = video.shareNum;
        videoDto.commentNum = video.commentNum;
        videoDto.expertIntroduction = video.expertIntroduction;
        videoDto.conferenceIntroduction = video.conferenceIntroduction;
        // The screens read status as collected (1) and free as the collection count.
        videoDto.status = video.isCollection;
        videoDto.free = video.collectionNum;
        videoDto.url = video.url;
        videoDto.catId = video.catId;
        videoDto.cateName = video.cateName;
        // isCollection and collectionNum repeat the values already placed in status and free.
        videoDto.isCollection = video.isCollection;
        videoDto.collectionNum = video.collectionNum;
        videoDto.speaker = video.speaker;
        videoDto.speakerHospital = video.speakerHospital;
        // The presentation mapper reads the same values under these names.
        videoDto.videoId = video.vid;
        videoDto.title = video.name;
        videoDto.cover = video.coverImage;
        videoDto.tag = video.tag;
        videoDto.duration = video.timeLength;
        videoDto.playCount = video.audience;
        videoDto.likeCount = video.likeNum;
        videoDto.commentCount = video.commentNum;
        videoDto.author = video.speaker;
        videoDto.description = video.conferenceIntroduction;
        return videoDto;
    }

    /**
     * Blank or null input gives null, not an empty list. Otherwise parsing is wrapped in
     * callLoggedOr with null as its second argument.
     */
    private List<String> toTags(final String tags) {
        return CommonUtils.isNotBlank(tags) ? parseTags(tags) : null;
    }

    private List<String> parseTags(final String tags) {
        return CommonUtils.callLoggedOr(() -> GsonHolder.getGson().<List<String>>fromJson(tags, new TypeToken<List<String>>() {}.getType()), null);
    }
}
