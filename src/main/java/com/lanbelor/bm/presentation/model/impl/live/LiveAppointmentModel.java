/*
 * Holds one appointment as a Parcelable. The id and user are plain fields, while the note, status
 * and time are RxProperty objects that views can bind to. writeToParcel and the Parcel constructor
 * handle the same five values in the same order (id, note, user, status, time), because a Parcel
 * is read back by position. A missing time travels as -1 and comes back as null.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IUserModel;
import com.lanbelor.bm.presentation.model.live.ILiveAppointmentModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class LiveAppointmentModel implements ILiveAppointmentModel {

    /**
     * Android calls this to rebuild an appointment from a Parcel; it delegates to the protected
     * Parcel constructor, which reads the values in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<LiveAppointmentModel> CREATOR = new Parcelable.Creator<LiveAppointmentModel>() {

        @Override
        public LiveAppointmentModel createFromParcel(Parcel source) {
            return new LiveAppointmentModel(source);
        }

        @Override
        public LiveAppointmentModel[] newArray(int size) {
            return new LiveAppointmentModel[size];
        }
    };
    private String id; // appointmentID
    private IUserModel user;
    private RxProperty<String> note = RxProperties.newProperty();
    /**
     * Starts at -1 instead of an empty property, so writeToParcel can unbox it with writeInt
     * before setAppointmentStatus has ever been called.
     */
    private RxProperty<Integer> status = RxProperty.of(-1);
    private RxProperty<Date> time = RxProperties.newProperty();

    public LiveAppointmentModel() {
    }

    protected LiveAppointmentModel(Parcel in) {
        id = in.readString();
        note.set(in.readString());

        // The user is the third value, after id and note, matching writeParcelable in
        // writeToParcel; a null user written there comes back as null.
        user = in.readParcelable(IUserModel.class.getClassLoader());
        // readInt gives a primitive that is boxed into the property, so after unparcelling the
        // status is never null.
        status.set(in.readInt());

        // -1 stands for no date
        long t = in.readLong();
        time.set(t == -1 ? null : new Date(t));
    }

    @Override
    public String getAppointmentId() {
        return id;
    }

    /**
     * Returns the note property, which is the one setLiveId writes. The appointment id lives only
     * in the plain id field.
     */
    @Override
    public RxProperty<String> getLiveIdProperty() {
        return note;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public RxProperty<Integer> getAppointmentStatusProperty() {
        return status;
    }

    @Override
    public RxProperty<Date> getAppointmentTimeProperty() {
        return time;
    }


    @Override
    public void setAppointmentId(String id) {
        this.id = id;
    }

    @Override
    public void setLiveId(String liveId) {
        this.note.set(liveId);
    }

    @Override
    public void setUser(IUserModel user) {
        this.user = user;
    }

    @Override
    public void setAppointmentStatus(int status) {
        this.status.set(status);
    }

    @Override
    public void setAppointmentTime(Date time) {
        this.time.set(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        // The note property is written second, and it is also what setLiveId fills, so a live id
        // set that way survives the round trip in this slot.
        parcel.writeString(this.note.get());

        parcel.writeParcelable(this.user, i);
        // writeInt unboxes the status, so the property must hold a non-null Integer whenever the
        // model is parcelled.
        parcel.writeInt(this.status.get());

        // -1 stands for no date
        parcel.writeLong(this.time.get() != null ? this.time.get().getTime() : -1);
    }
}
