/*
 * Declares the contract for a parcelable video entry. Display values such as title, cover, images,
 * counts, duration, type, tags, author, hospital, times, status and rank are RxProperty objects
 * for binding, while the video id and author avatar are plain values. It also declares
 * readFromParcel, so an existing instance can be filled from a Parcel, and copyFrom, which takes
 * another video model.
 */
package com.lanbelor.bm.presentation.model.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * 视频模型
 *
 */

public interface IVideoModel extends Parcelable {

    String getVideoId();

    void setVideoId(String videoId);

    RxProperty<String> getTitleProperty();

    /**
     * The title is readable both as a plain String and through getTitleProperty.
     */
    String getTitle();

    void setTitle(String name);

    RxProperty<List<String>> getImagesProperty();

    void setImages(List<String> images);

    RxProperty<String> getCoverProperty();

    void setCover(String cover);

    RxProperty<Integer> getPlayCountProperty();

    void setPlayCount(int playCount);

    RxProperty<Integer> getLikeCountProperty();

    void setLikeCount(int likeCount);

    RxProperty<Integer> getCommentCountProperty();

    void setCommentCount(int commentCount);

    /**
     * Duration is a Long property, set through setDuration with a primitive long.
     */
    RxProperty<Long> getDurationProperty();

    RxProperty<Integer> getVideoTypeProperty();

    void setDuration(long duration);

    RxProperty<String> getUrlProperty();

    void setUrl(String url);

    RxProperty<Integer> getCollectionCountProperty();

    void setCollectionCount(int collectionCount);

    RxProperty<String> getTagProperty();

    String getAuthorAvatar();

    RxProperty<String> getDescriptionProperty();

    RxProperty<String> getHospitalProperty();

    RxProperty<Integer> getShareNumProperty();

    RxProperty<List<String>> getTagsProperty();

    void setTag(String tag);

    /**
     * Takes another IVideoModel to copy from; what is copied rests with the implementation.
     */
    void copyFrom(IVideoModel videoModel);

    void setStatus(int status);

    RxProperty<Integer> getStatusProperty();

    RxProperty<String> getAuthorProperty();

    void setAuthor(String author);

    void setDescription(String description);

    RxProperty<String> getSpeakerProperty();

    void setVideoType(int videoType);

    RxProperty<Integer> getRankProperty();

    void setRank(int rank);

    RxProperty<String> getUpdateTimeProperty();

    void setAuthorAvatar(String authorAvatar);

    /**
     * Create and update times are String properties here, not Date as in the other live models;
     * setCreateTime's parameter is named updateTime.
     */
    RxProperty<String> getCreateTimeProperty();

    void setCreateTime(String updateTime);

    void readFromParcel(Parcel in);

    void setUpdateTime(String updateTime);
}
