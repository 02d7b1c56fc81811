/*
 * Holds one shipment record: a shipment id, receiver name, address and phone, and a carrier name.
 * The four text values are kept as observable RxProperty values, alongside a list of tracking
 * entries and an integer status that starts at 1. Setters push plain values into the properties,
 * while getters hand out the property objects themselves, so anything bound to them sees later
 * changes. writeToParcel and the private Parcel constructor, reached through CREATOR, form one
 * round trip whose field order must stay the same on both sides.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class ExpressModel implements IExpressModel {

    /**
     * CREATOR is typed by the interface, so unparceling yields IExpressModel values backed by
     * ExpressModel; newArray builds an ExpressModel array, which still fits the IExpressModel[]
     * return type.
     */
    public static final Creator<IExpressModel> CREATOR = new Creator<IExpressModel>() {
        @Override
        public IExpressModel createFromParcel(Parcel source) {
            return new ExpressModel(source);
        }

        @Override
        public IExpressModel[] newArray(int size) {
            return new ExpressModel[size];
        }
    };

    /**
     * expressNo is a plain field rather than a property, so a change made through setExpressId
     * reaches no subscriber.
     */
    private String expressNo;
    private RxProperty<String> receiverName = newProperty();
    private RxProperty<String> receiverAddress = newProperty();
    private RxProperty<String> receiverPhone = newProperty();
    private RxProperty<String> company = newProperty();
    private List<ITrackModel> tracks;

    /**
     * Starts at 1, and setStatus takes a primitive int, so values stored through it are never null
     * when writeToParcel unboxes status.get().
     */
    private RxProperty<Integer> status = RxProperty.of(1);

    public ExpressModel() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: id, four strings, tracks, status. The
     * setters put the second to fifth strings into receiverName, receiverAddress, receiverPhone and
     * company, the same fields writeToParcel writes.
     */
    private ExpressModel(Parcel in) {
        expressNo = in.readString();
        setReceiverName(in.readString());
        setReceiverAddress(in.readString());
        setReceiverPhone(in.readString());
        setCompany(in.readString());
        // Each track comes back as a TrackModel, because TrackModel.CREATOR builds every element;
        // a null list written by writeTypedList reads back as null.
        tracks = in.createTypedArrayList(TrackModel.CREATOR);
        setStatus(in.readInt());
    }

    @Override
    public String getExpressId() {
        return expressNo;
    }

    @Override
    public void setExpressId(String expressId) {
        this.expressNo = expressId;
    }

    @Override
    public RxProperty<String> getReceiverName() {
        return receiverName;
    }

    @Override
    public void setReceiverName(String receiverName) {
        this.receiverName.set(receiverName);
    }

    @Override
    public RxProperty<String> getReceiverAddress() {
        return receiverAddress;
    }

    @Override
    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress.set(receiverAddress);
    }

    @Override
    public RxProperty<String> getReceiverPhone() {
        return receiverPhone;
    }

    @Override
    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone.set(receiverPhone);
    }

    @Override
    public RxProperty<String> getCompany() {
        return company;
    }

    @Override
    public void setCompany(String company) {
        this.company.set(company);
    }

    @Override
    public List<ITrackModel> getTracks() {
        return tracks;
    }

    @Override
    public RxProperty<Integer> getStatus() {
        return status;
    }

    @Override
    public void setTracks(List<ITrackModel> tracks) {
        this.tracks = tracks;
    }

    @Override
    public void setStatus(int status) {
        this.status.set(status);
    }

    /**
     * Returns 0 because none of the written values carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressNo);
        dest.writeString(receiverName.get());
        dest.writeString(receiverAddress.get());
        dest.writeString(receiverPhone.get());
        dest.writeString(company.get());
        // writeTypedList writes each element through its own writeToParcel without a class name,
        // which is why the reading side has to name TrackModel.CREATOR itself.
        dest.writeTypedList(tracks);
        dest.writeInt(this.status.get());
    }
}
