/*
 * Holds one live broadcast as a Parcelable, with most values in RxProperty objects for binding and
 * a few in plain fields. Accessors pair with fields whose names differ from their own:
 * setChannelId and getChannelId share coverUrl, setCoverUrl and getCoverUrl share the title
 * property, and setAnchorAvatar, getAnchorAvatar and getStreamUrl all use hostName. writeToParcel
 * writes the raw fields, and the Parcel constructor reads them back through the setters, so both
 * lists must keep the same order of 17 values. Dates travel as -1 when absent, and booleans travel
 * as 1 or 0.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.live.TitleContent;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveBroadcastModel implements ILiveBroadcastModel {


    /**
     * Rebuilds a broadcast from a Parcel through the private constructor, which is the only way
     * the read path is reached.
     */
    public static final Parcelable.Creator<LiveBroadcastModel> CREATOR = new Parcelable.Creator<LiveBroadcastModel>() {

        @Override
        public LiveBroadcastModel createFromParcel(Parcel source) {
            return new LiveBroadcastModel(source);
        }

        @Override
        public LiveBroadcastModel[] newArray(int size) {
            return new LiveBroadcastModel[size];
        }
    };
    /**
     * Both constructors start this as an empty list. setTitleContents stores the reference it is
     * given, so later changes to that list show through getTitleContents.
     */
    private List<TitleContent> contents;
    private String id;
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<String> subject = RxProperties.newProperty();
    private RxProperty<Date> startTime = RxProperties.newProperty();
    /**
     * The counters, the score and the flags start at 0, 0.0 or false, so writeToParcel can unbox
     * them before any setter has run.
     */
    private RxProperty<Integer> viewerCount = RxProperty.of(0);
    private RxProperty<List<String>> tags = RxProperties.newProperty();
    private String coverUrl; //description
    private RxProperty<Integer> likeCount = RxProperty.of(0);
    private RxProperty<Double> score = RxProperty.of(0.0);
    private RxProperty<Integer> status = RxProperty.of(0);
    private RxProperty<String> summary = RxProperties.newProperty();
    /**
     * Shared by setAnchorAvatar, getAnchorAvatar and getStreamUrl, so the stream URL and the
     * avatar are always the same value here.
     */
    private String hostName;
    private RxProperty<Boolean> recording = RxProperty.of(false);
    private RxProperty<String> roomNumber = RxProperties.newProperty();
    private String location;
    private RxProperty<Boolean> replayable = RxProperty.of(false);

    public LiveBroadcastModel() {
        contents = new ArrayList<>();
    }

    /**
     * Each read goes through the setter that owns the field written at the same position in
     * writeToParcel. For example, setId fills id (written first) and setCoverUrl fills the
     * title property (written second). A new field must go in at the same position in both
     * methods.
     */
    private LiveBroadcastModel(Parcel in) {
        // Only a placeholder, because setTitleContents below replaces it with the list read from
        // the Parcel.
        contents = new ArrayList<>();
        setId(in.readString());
        setCoverUrl(in.readString());
        setName(in.readString());
        // -1 stands for no date
        long t = in.readLong();
        setStartTime(t == -1 ? null : new Date(t));
        setViewerCount(in.readInt());
        // writeStringList records a null list, and createStringArrayList returns null for it, so a
        // broadcast without tags comes back with null tags rather than an empty list.
        setTags(in.createStringArrayList());
        // This is the seventh value, coverUrl, which setChannelId writes back.
        setChannelId(in.readString());
        setLikeCount(in.readInt());
        setPrice(in.readDouble());
        // This is the tenth value, the status property, which setCommentCount owns.
        setCommentCount(in.readInt());
        List<TitleContent> contents = new ArrayList<>();
        in.readTypedList(contents, TitleContent.CREATOR);
        setTitleContents(contents);
        setAnchorName(in.readString());
        setAnchorAvatar(in.readString());
        // Booleans come back as ints: 1 means true and any other value means false, matching the 1
        // or 0 that writeToParcel writes.
        setAppointed(in.readInt() == 1);
        setRoomName(in.readString());
        setRoomId(in.readString());
        setLive(in.readInt() == 1);
    }

    /**
     * Returns id, which is the field setId writes. The title property holds whatever was passed
     * to setCoverUrl.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns the coverUrl field, which setChannelId writes.
     */
    @Override
    public String getChannelId() {

        return coverUrl;
    }

    @Override
    public RxProperty<String> getTitleProperty() {
        return title;
    }

    @Override
    public RxProperty<String> getNameProperty() {
        // The name lives in the subject property, which setName writes.
        return subject;
    }

    @Override
    public RxProperty<Date> getStartTimeProperty() {
        return startTime;
    }

    @Override
    public RxProperty<Integer> getViewerCountProperty() {
        return viewerCount;
    }

    @Override
    public RxProperty<List<String>> getTagsProperty() {
        return tags;
    }

    @Override
    public RxProperty<Integer> getLikeCountProperty() {
        return likeCount;
    }

    @Override
    public RxProperty<Double> getPriceProperty() {
        // The price is kept in the score property, which setPrice writes.
        return score;
    }

    @Override
    public RxProperty<Integer> getCommentCountProperty() {
        // The comment count is kept in the status property, which setCommentCount writes.
        return status;
    }

    @Override
    public List<TitleContent> getTitleContents() {
        return contents;
    }

    @Override
    public RxProperty<String> getAnchorNameProperty() {
        // The anchor name is kept in the summary property, which setAnchorName writes.
        return summary;
    }

    @Override
    public String getStreamUrl() {
        // Returns hostName, the same field getAnchorAvatar returns; setAnchorAvatar is the setter
        // that writes it.
        return hostName;
    }

    @Override
    public RxProperty<Boolean> isAppointedProperty() {
        // The appointed flag is kept in the recording property, which setAppointed writes.
        return recording;
    }

    @Override
    public RxProperty<String> getRoomNameProperty() {
        // The room name is kept in roomNumber, which setRoomName writes.
        return roomNumber;
    }

    @Override
    public String getAnchorAvatar() {
        return hostName;
    }

    @Override
    public RxProperty<Boolean> isLiveProperty() {
        // The live flag is kept in the replayable property, which setLive writes.
        return replayable;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setChannelId(String channelId) {
        this.coverUrl = channelId;
    }

    /**
     * Returns the title property's value, which is what setCoverUrl writes.
     */
    @Override
    public String getCoverUrl() {
        return title.get();
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.title.set(coverUrl);
    }

    @Override
    public void setName(String name) {
        this.subject.set(name);
    }

    @Override
    public void setStartTime(Date startTime) {
        this.startTime.set(startTime);
    }

    @Override
    public void setViewerCount(int viewerCount) {
        this.viewerCount.set(viewerCount);
    }

    @Override
    public void setTags(List<String> tags) {
        this.tags.set(tags);
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount.set(likeCount);
    }

    @Override
    public void setPrice(double price) {
        this.score.set(price);
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.status.set(commentCount);
    }

    @Override
    public void setTitleContents(List<TitleContent> contents) {
        this.contents = contents;
    }

    @Override
    public void setAnchorName(String anchorName) {
        this.summary.set(anchorName);
    }

    @Override
    public void setAnchorAvatar(String anchorAvatar) {
        this.hostName = anchorAvatar;
    }

    @Override
    public void setAppointed(boolean appointed) {
        this.recording.set(appointed);
    }

    @Override
    public void setRoomName(String roomName) {
        this.roomNumber.set(roomName);
    }

    /**
     * Returns location, which is the field setRoomId writes.
     */
    @Override
    public String getRoomId() {
        return location;
    }

    @Override
    public void setRoomId(String roomId) {
        this.location = roomId;
    }

    @Override
    public void setLive(boolean live) {
        this.replayable.set(live);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Raw fields are written here, not accessor results, so the value at each position must be
        // the one the constructor's setter at that position owns. For example, the twelfth value
        // is summary, which setAnchorName reads back, and the thirteenth is hostName, which
        // setAnchorAvatar reads back.
        parcel.writeString(this.id);
        parcel.writeString(this.title.get());
        parcel.writeString(this.subject.get());
        // -1 stands for no date
        parcel.writeLong(this.startTime.get() != null ? this.startTime.get().getTime() : -1);
        parcel.writeInt(this.viewerCount.get());
        // A null tags list is allowed; writeStringList marks it so that createStringArrayList
        // returns null on the way back.
        parcel.writeStringList(this.tags.get());
        parcel.writeString(this.coverUrl);
        parcel.writeInt(this.likeCount.get());
        parcel.writeDouble(this.score.get());
        parcel.writeInt(this.status.get());
        // Writes each TitleContent in turn; the constructor reads them with TitleContent.CREATOR,
        // so the list must hold only TitleContent items.
        parcel.writeTypedList(contents);
        parcel.writeString(this.summary.get());
        parcel.writeString(this.hostName);
        // The appointed flag goes out as 1 or 0; the live flag at the end uses the same encoding.
        parcel.writeInt(this.recording.get() ? 1 : 0);
        parcel.writeString(this.roomNumber.get());
        parcel.writeString(this.location);
        parcel.writeInt(this.replayable.get() ? 1 : 0);
    }


}
