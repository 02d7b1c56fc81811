/*
 * Maps video collection page records to video view models. Most fields are copied through setters
 * and three more through the model's property holders. A null record yields a null model.
 */
package com.lanbelor.bm.presentation.model.converter.live;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.live.VideoCollectPageDto;
import com.lanbelor.bm.presentation.model.impl.live.VideoModel;
import com.lanbelor.bm.presentation.model.live.IVideoModel;

import org.androidannotations.annotations.EBean;

/**
 * 视频实体 -> 视频 数据模型映射器
 */
@EBean
public class VideoMapper extends AbstractListMapper<VideoCollectPageDto, IVideoModel> {
    @Override
    public IVideoModel map2(VideoCollectPageDto domain) {
        IVideoModel model = null;
        if (domain != null) {
            model = new VideoModel();
            model.setVideoId(domain.videoId);
            model.setCover(domain.cover);
            model.setTitle(domain.title);
            model.setImages(domain.images);
            model.setVideoType(domain.videoType);
            // The duration is passed through CommonUtils.parseLong before it is stored, so the
            // model holds a long rather than the domain value itself.
            model.setDuration(CommonUtils.parseLong(domain.duration));
            model.setPlayCount(domain.playCount);
            model.setLikeCount(domain.likeCount);
            model.setCommentCount(domain.commentCount);
            model.setRank(domain.rank);
            model.setAuthor(domain.author);
            model.setUrl(domain.url);
            model.setDescription(domain.description);
            // The collection count is taken from the free field.
            model.setCollectionCount(domain.free);
            model.setCreateTime(domain.createTime);
            model.setStatus(domain.status);
            model.setAuthorAvatar(domain.authorAvatar);
            model.setUpdateTime(domain.updateTime);
            model.setTag(domain.tag);
            // Tags, hospital and share count are written straight into the model's property
            // holders instead of through setters. These getters must return non-null holders on a
            // freshly built VideoModel.
            model.getTagsProperty().set(domain.tags);
            model.getHospitalProperty().set(domain.speakerHospital);
            model.getShareNumProperty().set(domain.shareNum);
        }
        return model;
    }


}
