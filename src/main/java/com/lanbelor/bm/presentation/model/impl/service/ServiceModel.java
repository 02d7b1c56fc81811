/*
 * Describes one offered service with its doctor, name, category, duration, count, price,
 * description and note, all observable except the id, and flattens it to and from a Parcel.
 * Getters hand out the live RxProperty objects and setters push values into them, so an observer
 * subscribed to a property sees each setter call. The private Parcel constructor, reached through
 * CREATOR, restores fields through the setters in the order writeToParcel writes them, and
 * toString prints the current values.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class ServiceModel implements IServiceModel {

    /**
     * The id is a plain field, so setId notifies no observer.
     */
    private String id;
    private RxProperty<IDoctorModel> doctor = RxProperties.newProperty();
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<ServiceCategory> category = RxProperties.newProperty();
    /**
     * duration, count and price start non-null because writeToParcel unboxes them with
     * writeInt and writeDouble. A null set through the returned property would throw
     * NullPointerException when parcelled.
     */
    private RxProperty<Integer> duration = RxProperty.of(0);
    private RxProperty<Integer> count = RxProperty.of(0);
    private RxProperty<Double> price = RxProperty.of(0.0d);
    private RxProperty<String> description = RxProperties.newProperty();
    private RxProperty<String> note = RxProperties.newProperty();

    public ServiceModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, doctor, name, category, duration,
     * count, price, description, note. Each setter here targets the field written in that slot.
     */
    private ServiceModel(Parcel in) {
        this.setId(in.readString());
        // The doctor is rebuilt with the interface's class loader. It must be read right after the
        // id because writeToParcel writes it second.
        this.setDoctor(in.<IDoctorModel>readParcelable(IDoctorModel.class.getClassLoader()));
        this.setName(in.readString());
        // The category enum is passed as a Serializable, so the cast expects the ServiceCategory
        // written in this slot.
        this.setCategory((ServiceCategory) in.readSerializable());
        // These setters take primitives, so the ints and the double read here go straight into the
        // properties that default to 0 and 0.0.
        this.setDuration(in.readInt());
        this.setCount(in.readInt());
        this.setPrice(in.readDouble());
        this.setDescription(in.readString());
        this.setNote(in.readString());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<IDoctorModel> getDoctor() {
        return doctor;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public RxProperty<String> getDescription() {
        return description;
    }

    @Override
    public RxProperty<Double> getPrice() {
        return price;
    }

    @Override
    public RxProperty<ServiceCategory> getCategory() {
        return category;
    }

    @Override
    public RxProperty<Integer> getDuration() {
        return duration;
    }

    @Override
    public RxProperty<Integer> getCount() {
        return count;
    }

    @Override
    public RxProperty<String> getNote() {
        return note;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setCategory(ServiceCategory category) {
        this.category.set(category);
    }

    /**
     * Takes a primitive int, so this setter cannot store null. Only a set on the property returned
     * by getDuration could do that.
     */
    @Override
    public void setDuration(int duration) {
        this.duration.set(duration);
    }

    @Override
    public void setCount(int count) {
        this.count.set(count);
    }

    @Override
    public void setPrice(double price) {
        this.price.set(price);

    }

    @Override
    public void setDescription(String description) {
        this.description.set(description);
    }

    @Override
    public void setNote(String note) {
        this.note.set(note);
    }

    @Override
    public void setDoctor(IDoctorModel doctor) {
        this.doctor.set(doctor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.doctor.get(), flags);
        dest.writeString(this.name.get());
        // Written with writeSerializable rather than as a name or ordinal, so the enum round-trips
        // through Java serialization.
        dest.writeSerializable(this.category.get());
        dest.writeInt(this.duration.get());
        dest.writeInt(this.count.get());
        dest.writeDouble(this.price.get());
        dest.writeString(this.description.get());
        dest.writeString(this.note.get());
    }

    @Override
    public String toString() {
        // Several labels differ from the field names: type shows category, auditStatus shows
        // duration, openStatus shows count, desc shows description and props shows note.
        return "ServiceModel{" +
                ", id=" + id +
                ", doctor=" + doctor.get() +
                ", name=" + name.get() +
                ", type=" + category.get() +
                ", auditStatus=" + duration.get() +
                ", openStatus=" + count.get() +
                ", price=" + price.get() +
                ", desc=" + description.get() +
                ", props=" + note.get() +
                '}';
    }

    /**
     * newArray only allocates the array, and each slot stays null until it is filled.
     */
    public static final Parcelable.Creator<ServiceModel> CREATOR = new Parcelable.Creator<ServiceModel>() {
        @Override
        public ServiceModel createFromParcel(Parcel source) {
            return new ServiceModel(source);
        }

        @Override
        public ServiceModel[] newArray(int size) {
            return new ServiceModel[size];
        }
    };
}
