package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Parcelable video. Each getter reads the field its like-named setter writes, even where the field
 * names differ. For example, setVideoType and getVideoTypeProperty share type, and setAuthor,
 * getAuthorProperty and getSpeakerProperty share publishDate.
 */
public class VideoModel implements IVideoModel {
    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {

        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    private String id; // videoId
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<String> subtitle = RxProperties.newProperty(); //cover
    private RxProperty<Integer> type = RxProperty.of(0);
    private RxProperty<Long> duration = RxProperty.of(0L);
    private RxProperty<List<String>> tags = RxProperties.newProperty();
    private RxProperty<Integer> viewCount = RxProperty.of(0); //playCount
    private RxProperty<Integer> likeCount = RxProperty.of(0);
    private RxProperty<Integer> shareCount = RxProperty.of(0); //commentCount
    private RxProperty<String> coverUrl = RxProperties.newProperty(); //url
    private RxProperty<String> publisher = RxProperties.newProperty();
    private RxProperty<String> publishDate = RxProperties.newProperty();
    private RxProperty<Integer> commentCount = RxProperty.of(0); //rank
    /**
     * A package-private plain field rather than a property. setAuthorAvatar writes it and
     * getAuthorAvatar reads it.
     */
    String playUrl;
    private RxProperty<String> episode = RxProperties.newProperty();
    private RxProperty<Integer> width = RxProperty.of(0); //status
    private RxProperty<Integer> height = RxProperty.of(0); //collectionCount
    private RxProperty<String> category = RxProperties.newProperty();
    private RxProperty<String> summary = RxProperties.newProperty();
    /**
     * Speaker's hospital, share count and tag list of the video. VideoMapper fills them; they are
     * not parcelled.
     */
    private RxProperty<String> hospital = RxProperties.newProperty();
    private RxProperty<Integer> shareNum = RxProperty.of(0);
    private RxProperty<List<String>> tagList = RxProperties.newProperty();


    public VideoModel() {

    }

    /**
     * Shares readFromParcel with copyFrom, so unparceling and copying use one field order.
     */
    VideoModel(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String getVideoId() {
        return id;
    }

    @Override
    public RxProperty<String> getTitleProperty() {
        return title;
    }

    @Override
    public RxProperty<String> getCoverProperty() {
        return subtitle;
    }

    /**
     * Returns type, which is the field setVideoType writes. The long duration is under
     * getDurationProperty.
     */
    @Override
    public RxProperty<Integer> getVideoTypeProperty() {
        return type;
    }

    @Override
    public RxProperty<Integer> getPlayCountProperty() {
        return viewCount;
    }

    @Override
    public RxProperty<Integer> getLikeCountProperty() {
        return likeCount;
    }

    @Override
    public RxProperty<Integer> getCommentCountProperty() {
        return shareCount;
    }

    @Override
    public RxProperty<List<String>> getImagesProperty() {
        return tags;
    }

    @Override
    public RxProperty<Long> getDurationProperty() {
        return duration;
    }

    @Override
    public RxProperty<String> getUrlProperty() {
        return coverUrl;
    }

    /**
     * Returns publisher, which is the field setDescription writes. The url lives in the coverUrl
     * field.
     */
    @Override
    public RxProperty<String> getDescriptionProperty() {
        return publisher;
    }

    @Override
    public RxProperty<String> getSpeakerProperty() {
        return publishDate;
    }

    @Override
    public RxProperty<Integer> getRankProperty() {
        return commentCount;
    }

    @Override
    public RxProperty<String> getHospitalProperty() {
        return hospital;
    }

    @Override
    public RxProperty<Integer> getShareNumProperty() {
        return shareNum;
    }

    @Override
    public RxProperty<List<String>> getTagsProperty() {
        return tagList;
    }

    /**
     * Returns summary, which is the field setTag writes.
     */
    @Override
    public RxProperty<String> getTagProperty() {
        return summary;
    }

    /**
     * Returns playUrl, which is the field setAuthorAvatar writes.
     */
    @Override
    public String getAuthorAvatar() {
        return playUrl;
    }

    @Override
    public RxProperty<String> getAuthorProperty() {
        return publishDate;
    }

    @Override
    public RxProperty<Integer> getStatusProperty() {
        return width;
    }

    @Override
    public RxProperty<Integer> getCollectionCountProperty() {
        return height;
    }

    @Override
    public RxProperty<String> getUpdateTimeProperty() {
        return category;
    }

    @Override
    public RxProperty<String> getCreateTimeProperty() {
        return episode;
    }

    @Override
    public void setVideoId(String videoId) {
        this.id = videoId;
    }

    @Override
    public String getTitle() {
        return title.get();
    }

    @Override
    public void setTitle(String title) {
        this.title.set(title);
    }

    @Override
    public void setCover(String cover) {
        this.subtitle.set(cover);
    }

    @Override
    public void setVideoType(int videoType) {
        this.type.set(videoType);
    }


    @Override
    public void setPlayCount(int playCount) {
        viewCount.set(playCount);
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount.set(likeCount);
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.shareCount.set(commentCount);
    }

    @Override
    public void setImages(List<String> images) {
        this.tags.set(images);
    }

    @Override
    public void setDuration(long duration) {
        this.duration.set(duration);
    }

    @Override
    public void setUrl(String url) {
        this.coverUrl.set(url);
    }

    @Override
    public void setDescription(String description) {
        this.publisher.set(description);
    }

    @Override
    public void setAuthor(String author) {
        this.publishDate.set(author);
    }

    @Override
    public void setRank(int rank) {
        this.commentCount.set(rank);
    }

    @Override
    public void setAuthorAvatar(String authorAvatar) {
        this.playUrl = authorAvatar;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.episode.set(createTime);
    }

    @Override
    public void setStatus(int status) {
        this.width.set(status);
    }

    @Override
    public void setCollectionCount(int collectionCount) {
        this.height.set(collectionCount);
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.category.set(updateTime);
    }

    @Override
    public void setTag(String tag) {
        this.summary.set(tag);
    }

    /**
     * Copies by writing source into a pooled Parcel and reading it back. So source must write
     * exactly the layout readFromParcel reads, which VideoModel and subclasses that write no extra
     * fields do.
     */
    @Override
    public void copyFrom(IVideoModel source) {
        Parcel parcel = Parcel.obtain();
        // First parcelable the video
        source.writeToParcel(parcel, 0);
        // Then read it back from the start into this model
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        // Returns the Parcel to the pool; this model keeps only the values already read out of it.
        parcel.recycle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format shared with readFromParcel and copyFrom. The Integer and
     * Long properties are unboxed, so none may hold null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title.get());
        parcel.writeString(this.subtitle.get());
        parcel.writeInt(this.type.get());
        // A null image list is written as -1 and read back as null by createStringArrayList.
        parcel.writeStringList(this.tags.get());
        parcel.writeLong(this.duration.get());
        parcel.writeInt(this.viewCount.get());
        parcel.writeInt(this.likeCount.get());
        parcel.writeInt(this.shareCount.get());
        parcel.writeString(this.publisher.get());
        parcel.writeString(this.publishDate.get());
        parcel.writeString(this.coverUrl.get());
        parcel.writeInt(this.commentCount.get());
        parcel.writeString(this.playUrl);
        parcel.writeString(this.episode.get());
        parcel.writeInt(this.width.get());
        parcel.writeInt(this.height.get());
        parcel.writeString(this.category.get());
        parcel.writeString(this.summary.get());
    }

    /**
     * Must read in the order writeToParcel writes. Each setter fills the field written at that
     * position; for example, setDescription fills publisher (tenth) and setUrl fills coverUrl
     * (twelfth).
     */
    @Override
    public void readFromParcel(Parcel in) {
        setVideoId(in.readString());
        setTitle(in.readString());
        setCover(in.readString());
        setVideoType(in.readInt());
        setImages(in.createStringArrayList());
        setDuration(in.readLong());
        setPlayCount(in.readInt());
        setLikeCount(in.readInt());
        setCommentCount(in.readInt());
        setDescription(in.readString());
        setAuthor(in.readString());
        setUrl(in.readString());
        setRank(in.readInt());
        setAuthorAvatar(in.readString());
        setCreateTime(in.readString());
        setStatus(in.readInt());
        setCollectionCount(in.readInt());
        setUpdateTime(in.readString());
        setTag(in.readString());
    }
}
