/*
 * A VideoModel that is also an IVideoReplayModel. It adds no fields of its own and parcels exactly
 * as VideoModel does. Its CREATOR returns the replay type, and fromVideoModel builds one from any
 * IVideoModel by copying accessor values rather than going through a Parcel, which also lets it
 * carry the tag list that parcelling leaves out.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.model.live.IVideoReplayModel;

public class VideoReplayModel extends VideoModel implements IVideoReplayModel {


    /**
     * Typed to IVideoReplayModel, so callers that unparcel get the replay interface back directly.
     */
    public static final Parcelable.Creator<IVideoReplayModel> CREATOR = new Parcelable.Creator<IVideoReplayModel>() {

        @Override
        public IVideoReplayModel createFromParcel(Parcel source) {
            return new VideoReplayModel(source);
        }

        @Override
        public IVideoReplayModel[] newArray(int size) {
            return new VideoReplayModel[size];
        }
    };

    public VideoReplayModel() {
    }

    /**
     * Private, so a Parcel can only be turned into this type through CREATOR; the reading itself
     * is VideoModel's readFromParcel.
     */
    private VideoReplayModel(Parcel in) {
        super(in);
    }

    /**
     * Copies through accessors rather than a Parcel, pairing each getter with the setter of the
     * same backing field. For example, getSpeakerProperty feeds setAuthor. The source's Integer and
     * Long properties must be non-null, because they are unboxed into int and long parameters.
     */
    public static IVideoReplayModel fromVideoModel(IVideoModel source) {
        IVideoReplayModel target = new VideoReplayModel();
        target.setVideoId(source.getVideoId());
        // The cover is set before the title, while parcelling puts the title first. The order is
        // harmless here because each setter touches only its own field.
        target.setCover(source.getCoverProperty().get());
        target.setTitle(source.getTitleProperty().get());
        target.setVideoType(source.getVideoTypeProperty().get());
        target.setImages(source.getImagesProperty().get());
        target.setDuration(source.getDurationProperty().get());
        target.setPlayCount(source.getPlayCountProperty().get());
        target.setLikeCount(source.getLikeCountProperty().get());
        target.setCommentCount(source.getCommentCountProperty().get());
        target.setDescription(source.getDescriptionProperty().get());
        target.setAuthor(source.getSpeakerProperty().get());
        target.setUrl(source.getUrlProperty().get());
        target.setRank(source.getRankProperty().get());
        // The author avatar is a plain string on both sides, so it is copied through
        // getAuthorAvatar with no property involved.
        target.setAuthorAvatar(source.getAuthorAvatar());
        target.setCreateTime(source.getAuthorProperty().get());
        target.setStatus(source.getStatusProperty().get());
        target.setCollectionCount(source.getCollectionCountProperty().get());
        target.setUpdateTime(source.getUpdateTimeProperty().get());
        target.setTag(source.getTagProperty().get());
        // The tag list has no setter call here, so it is copied by setting the target's property
        // directly. hospital and shareNum are not copied and keep their defaults.
        target.getTagsProperty().set(source.getTagsProperty().get());
        return target;
    }
}
