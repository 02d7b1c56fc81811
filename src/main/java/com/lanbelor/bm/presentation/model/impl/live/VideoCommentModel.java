/*
 * Holds one comment on a video as a Parcelable, with plain fields for the two ids and RxProperty
 * objects for the content, doctor, comment type and time. The fields are not named after the
 * accessors that use them: nickname holds the video id, text holds the content, and likeCount
 * holds the comment type. The Parcel constructor reads back through the setters in writeToParcel's
 * order, and a missing time travels as -1.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class VideoCommentModel implements IVideoCommentModel {


    /**
     * Typed to the interface, so createFromParcel and newArray hand back IVideoCommentModel,
     * although the array they build is a VideoCommentModel[] underneath.
     */
    public static final Parcelable.Creator<IVideoCommentModel> CREATOR = new Parcelable.Creator<IVideoCommentModel>() {

        @Override
        public IVideoCommentModel createFromParcel(Parcel source) {
            return new VideoCommentModel(source);
        }

        @Override
        public IVideoCommentModel[] newArray(int size) {
            return new VideoCommentModel[size];
        }
    };
    private String id; // commentId
    private String nickname;
    private RxProperty<String> text = RxProperties.newProperty();
    private RxProperty<IDoctorModel> doctor = RxProperties.newProperty();
    /**
     * Starts at 0, so writeToParcel can unbox it with writeInt before setCommentType has been
     * called.
     */
    private RxProperty<Integer> likeCount = RxProperty.of(0);
    /**
     * Defaults to the moment the model is constructed, so a new comment has a time even if none is
     * set. A null set later is written as -1 and read back as null.
     */
    private RxProperty<Date> time = RxProperty.of(new Date()); //commentTime

    public VideoCommentModel() {
    }

    /**
     * Reads mirror writeToParcel: id, video id (nickname field), content (text property), doctor,
     * commentType (likeCount property), then time.
     */
    protected VideoCommentModel(Parcel in) {
        setCommentId(in.readString());
        setVideoId(in.readString());
        setContent(in.readString());
        // readParcelable returns null when writeToParcel wrote a null doctor. The cast holds
        // because only an IDoctorModel or null is ever written in this slot.
        setDoctor((IDoctorModel) in.readParcelable(IDoctorModel.class.getClassLoader()));
        setCommentType(in.readInt());
        // -1 stands for no date
        long t = in.readLong();
        setCommentTime(t == -1 ? null : new Date(t));
    }

    @Override
    public String getCommentId() {
        return id;
    }

    /**
     * Returns nickname, which is the field setVideoId writes. The content property holds the value
     * passed to setContent.
     */
    @Override
    public String getVideoId() {
        return nickname;
    }

    @Override
    public RxProperty<String> getContentProperty() {
        return text;
    }

    @Override
    public RxProperty<IDoctorModel> getDoctorProperty() {
        return doctor;
    }

    @Override
    public RxProperty<Integer> getCommentTypeProperty() {
        // The comment type is kept in the likeCount property, which setCommentType writes.
        return likeCount;
    }

    @Override
    public RxProperty<Date> getCommentTimeProperty() {
        return time;
    }

    @Override
    public void setCommentId(String commentId) {
        this.id = commentId;
    }

    @Override
    public void setVideoId(String videoId) {
        this.nickname = videoId;
    }

    @Override
    public void setContent(String content) {
        this.text.set(content);
    }

    @Override
    public void setDoctor(IDoctorModel doctor) {
        this.doctor.set(doctor);
    }

    @Override
    public void setCommentType(int commentType) {
        this.likeCount.set(commentType);
    }

    @Override
    public void setCommentTime(Date commentTime) {
        this.time.set(commentTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.nickname);
        parcel.writeString(this.text.get());
        // writeParcelable records the doctor's concrete class so that readParcelable can find its
        // CREATOR through IDoctorModel's class loader on the way back.
        parcel.writeParcelable(this.doctor.get(), i);
        // writeInt unboxes the comment type, so the property must not hold null when the comment
        // is parcelled.
        parcel.writeInt(this.likeCount.get());
        // -1 stands for no date
        parcel.writeLong(this.time.get() != null ? this.time.get().getTime() : -1);
    }
}
