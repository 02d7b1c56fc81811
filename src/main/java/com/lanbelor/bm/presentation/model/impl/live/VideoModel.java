/*
 * Holds one video as a Parcelable, with most values in RxProperty objects for binding and the id
 * and author avatar as plain fields. writeToParcel and readFromParcel define one positional layout
 * of 19 values. The Parcel constructor and copyFrom both go through readFromParcel, so a field
 * added to one method must be added to the other at the same position. hospital, shareNum and
 * tagList sit outside that layout.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Parcelable video. Each getter reads the field its like-named setter writes; getAuthorProperty
 * and getSpeakerProperty both read author, which setAuthor writes.
 */
public class VideoModel implements IVideoModel {
    /**
     * Rebuilds a video from a Parcel through the package-private constructor, which delegates to
     * readFromParcel.
     */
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
    private RxProperty<String> cover = RxProperties.newProperty();
    /**
     * The numeric properties start at 0 or 0L, so writeToParcel can unbox them before any setter
     * has run.
     */
    private RxProperty<Integer> videoType = RxProperty.of(0);
    private RxProperty<Long> duration = RxProperty.of(0L);
    private RxProperty<List<String>> images = RxProperties.newProperty();
    private RxProperty<Integer> playCount = RxProperty.of(0);
    private RxProperty<Integer> likeCount = RxProperty.of(0);
    private RxProperty<Integer> commentCount = RxProperty.of(0);
    private RxProperty<String> url = RxProperties.newProperty();
    private RxProperty<String> description = RxProperties.newProperty();
    private RxProperty<String> author = RxProperties.newProperty();
    private RxProperty<Integer> rank = RxProperty.of(0);
    /**
     * A package-private plain field rather than a property. setAuthorAvatar writes it and
     * getAuthorAvatar reads it.
     */
    String authorAvatar;
    /**
     * createTime and updateTime are kept as strings exactly as they are set, with no date parsing
     * here.
     */
    private RxProperty<String> createTime = RxProperties.newProperty();
    private RxProperty<Integer> status = RxProperty.of(0);
    private RxProperty<Integer> collectionCount = RxProperty.of(0);
    private RxProperty<String> updateTime = RxProperties.newProperty();
    private RxProperty<String> tag = RxProperties.newProperty();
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
     * VideoReplayModel, in the same package, reaches this through super(in), so both classes share
     * one read path.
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
        return cover;
    }

    /**
     * The long duration is under getDurationProperty.
     */
    @Override
    public RxProperty<Integer> getVideoTypeProperty() {
        return videoType;
    }

    @Override
    public RxProperty<Integer> getPlayCountProperty() {
        return playCount;
    }

    @Override
    public RxProperty<Integer> getLikeCountProperty() {
        return likeCount;
    }

    @Override
    public RxProperty<Integer> getCommentCountProperty() {
        return commentCount;
    }

    @Override
    public RxProperty<List<String>> getImagesProperty() {
        return images;
    }

    @Override
    public RxProperty<Long> getDurationProperty() {
        return duration;
    }

    @Override
    public RxProperty<String> getUrlProperty() {
        return url;
    }

    @Override
    public RxProperty<String> getDescriptionProperty() {
        return description;
    }

    @Override
    public RxProperty<String> getSpeakerProperty() {
        return author;
    }

    @Override
    public RxProperty<Integer> getRankProperty() {
        return rank;
    }

    @Override
    public RxProperty<String> getHospitalProperty() {
        return hospital;
    }

    @Override
    public RxProperty<Integer> getShareNumProperty() {
        return shareNum;
    }

    /**
     * Returns tagList, a list property separate from the single tag string under getTagProperty;
     * only the single tag is parcelled.
     */
    @Override
    public RxProperty<List<String>> getTagsProperty() {
        return tagList;
    }

    @Override
    public RxProperty<String> getTagProperty() {
        return tag;
    }

    @Override
    public String getAuthorAvatar() {
        return authorAvatar;
    }

    @Override
    public RxProperty<String> getAuthorProperty() {
        return author;
    }

    @Override
    public RxProperty<Integer> getStatusProperty() {
        return status;
    }

    @Override
    public RxProperty<Integer> getCollectionCountProperty() {
        return collectionCount;
    }

    @Override
    public RxProperty<String> getUpdateTimeProperty() {
        return updateTime;
    }

    @Override
    public RxProperty<String> getCreateTimeProperty() {
        return createTime;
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
        this.cover.set(cover);
    }

    @Override
    public void setVideoType(int videoType) {
        this.videoType.set(videoType);
    }


    @Override
    public void setPlayCount(int playCount) {
        this.playCount.set(playCount);
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount.set(likeCount);
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.commentCount.set(commentCount);
    }

    @Override
    public void setImages(List<String> images) {
        this.images.set(images);
    }

    @Override
    public void setDuration(long duration) {
        this.duration.set(duration);
    }

    @Override
    public void setUrl(String url) {
        this.url.set(url);
    }

    @Override
    public void setDescription(String description) {
        this.description.set(description);
    }

    @Override
    public void setAuthor(String author) {
        this.author.set(author);
    }

    @Override
    public void setRank(int rank) {
        this.rank.set(rank);
    }

    @Override
    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime.set(createTime);
    }

    @Override
    public void setStatus(int status) {
        this.status.set(status);
    }

    @Override
    public void setCollectionCount(int collectionCount) {
        this.collectionCount.set(collectionCount);
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime.set(updateTime);
    }

    @Override
    public void setTag(String tag) {
        this.tag.set(tag);
    }

    /**
     * Copies by round-tripping through a temporary Parcel: the source writes its own layout, and
     * readFromParcel reads it back with this class's layout. The source must therefore write in
     * VideoModel's order, as VideoModel and VideoReplayModel do. Every parcelled field here is
     * overwritten, even with nulls, while hospital, shareNum and tagList keep their earlier
     * values.
     */
    @Override
    public void copyFrom(IVideoModel source) {
        Parcel parcel = Parcel.obtain();
        // First parcelable the video
        source.writeToParcel(parcel, 0);
        // Then read it back from the start into this model
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        // Returns the Parcel to Android's pool, so it must not be touched after this call.
        parcel.recycle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title.get());
        parcel.writeString(this.cover.get());
        parcel.writeInt(this.videoType.get());
        // images may be null; writeStringList marks it, and createStringArrayList in
        // readFromParcel returns null for it.
        parcel.writeStringList(this.images.get());
        // The duration sits after the images list, not next to videoType; readFromParcel reads the
        // long at the same position.
        parcel.writeLong(this.duration.get());
        parcel.writeInt(this.playCount.get());
        parcel.writeInt(this.likeCount.get());
        parcel.writeInt(this.commentCount.get());
        parcel.writeString(this.description.get());
        parcel.writeString(this.author.get());
        parcel.writeString(this.url.get());
        parcel.writeInt(this.rank.get());
        // Written as a plain string, because authorAvatar is a field rather than a property.
        parcel.writeString(this.authorAvatar);
        parcel.writeString(this.createTime.get());
        parcel.writeInt(this.status.get());
        parcel.writeInt(this.collectionCount.get());
        parcel.writeString(this.updateTime.get());
        parcel.writeString(this.tag.get());
    }

    /**
     * Must read in the order writeToParcel writes. Each setter fills the field written at that
     * position.
     */
    @Override
    public void readFromParcel(Parcel in) {
        setVideoId(in.readString());
        setTitle(in.readString());
        setCover(in.readString());
        setVideoType(in.readInt());
        // Fifth value: the images list, read back as a new ArrayList, or as null if a null list
        // was written.
        setImages(in.createStringArrayList());
        // The duration is read with readLong to match writeLong; reading an int here would shift
        // every later value.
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
        // The tag is the last of the 19 values, so a copyFrom source that writes more than this
        // leaves the extra data unread.
        setTag(in.readString());
    }
}
