/*
 * Declares the contract for a live-broadcast room model that can travel through an Android Parcel.
 * Title, names, start time, counts, tags, price and the live and appointed flags are exposed as
 * RxProperty objects for binding. Identifiers, URLs, the anchor avatar and the title contents are
 * plain getters.
 */
package com.lanbelor.bm.presentation.model.live;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.live.TitleContent;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;
import java.util.List;

/**
 * 直播间
 */

public interface ILiveBroadcastModel extends Parcelable {

    String getRoomId();

    void setRoomId(String roomId);

    /**
     * No setter for the title is declared in this interface, only this property getter.
     */
    RxProperty<String> getTitleProperty();

    String getId();

    void setId(String id);

    RxProperty<Date> getStartTimeProperty();

    void setStartTime(Date startTime);

    RxProperty<Integer> getViewerCountProperty();

    void setViewerCount(int viewerCount);

    RxProperty<List<String>> getTagsProperty();

    void setTags(List<String> tags);

    /**
     * The parameter is named serviceCharge and takes a primitive double, while the declared
     * reader, getPriceProperty, is a Double property.
     */
    void setPrice(double serviceCharge);

    RxProperty<Boolean> isAppointedProperty();

    void setAppointed(boolean appointed);

    RxProperty<String> getRoomNameProperty();

    void setAnchorName(String anchorName);

    RxProperty<Integer> getLikeCountProperty();

    void setLikeCount(int likeCount);

    RxProperty<Integer> getCommentCountProperty();

    void setCommentCount(int commentCount);

    void setAnchorAvatar(String anchorAvatar);

    String getAnchorAvatar();

    RxProperty<Double> getPriceProperty();

    List<TitleContent> getTitleContents();

    void setTitleContents(List<TitleContent> titleContents);

    void setRoomName(String roomName);

    String getChannelId();

    void setChannelId(String channelId);

    RxProperty<String> getNameProperty();

    void setName(String name);

    /**
     * Read-only here: no setter is declared for the stream URL.
     */
    String getStreamUrl();

    /**
     * Live state and appointed state are boolean properties.
     */
    RxProperty<Boolean> isLiveProperty();

    void setLive(boolean isLive);

    String getCoverUrl();

    void setCoverUrl(String coverUrl);

    RxProperty<String> getAnchorNameProperty();
}
