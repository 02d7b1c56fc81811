/*
 * Keeps a patient's profile as bindable properties and moves it between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor walk the same nineteen fields in
 * the same order, so adding or reordering a field means changing both together. patientName and
 * deviceName return the same objects as getName and getId, so a write through either path is seen
 * by both. height, serialNumber and measureTime are exposed only through the lowercase accessors
 * and never parceled.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.enums.Gender;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class PatientModel implements IPatientModel {

    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> email = RxProperties.newProperty();
    private RxProperty<String> phone = RxProperties.newProperty();
    private RxProperty<String> idCard = RxProperties.newProperty();
    private RxProperty<String> address = RxProperties.newProperty();
    /**
     * weight and age start at 0.0 and 0 and their setters take primitives, which is what lets
     * writeToParcel unbox them with writeDouble and writeInt.
     */
    private RxProperty<Double> weight = RxProperty.of(0.0D);
    /**
     * birthday is parceled with writeSerializable and read back with a cast to Date, so the stored
     * object must be a Date or null.
     */
    private RxProperty<Date> birthday = RxProperties.newProperty();
    private RxProperty<String> allergy = RxProperties.newProperty();
    private RxProperty<String> medicalHistory = RxProperties.newProperty();
    private RxProperty<String> remark = RxProperties.newProperty();
    private RxProperty<String> emergencyContact = RxProperties.newProperty();
    private RxProperty<String> emergencyPhone = RxProperties.newProperty();
    private RxProperty<Integer> age = RxProperty.of(0);
    /**
     * The final properties are never replaced, so a reference obtained from a getter stays valid
     * for the life of the object.
     */
    private final RxProperty<String> id = RxProperties.newProperty();
    private final RxProperty<String> relationship = RxProperties.newProperty();
    private final RxProperty<String> province = RxProperties.newProperty();
    private final RxProperty<String> city = RxProperties.newProperty();
    private final RxProperty<String> district = RxProperties.newProperty();
    /**
     * gender holds display text, not a code. setGender maps an int code through
     * Gender.fromCode(...).text and the Parcel carries that text, so the code itself is not kept.
     */
    private RxProperty<String> gender = RxProperties.newProperty();
    /**
     * Not written to the Parcel.
     */
    private final RxProperty<Double> height = RxProperty.of(0.0D);
    /**
     * Like height, serialNumber and measureTime are left out of writeToParcel and the Parcel
     * constructor, so an unparceled copy starts them fresh.
     */
    private final RxProperty<String> serialNumber = RxProperties.newProperty();
    private final RxProperty<Date> measureTime = RxProperties.newProperty();

    /**
     * Rebuilds through the private Parcel constructor; newArray only allocates, leaving every slot
     * null.
     */
    public static final Parcelable.Creator<PatientModel> CREATOR = new Parcelable.Creator<PatientModel>() {
        public PatientModel createFromParcel(Parcel parcel) {
            return new PatientModel(parcel);
        }

        public PatientModel[] newArray(int size) {
            return new PatientModel[size];
        }
    };

    public PatientModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The first thirteen values go through the
     * public setters and the rest go straight into the properties, which has the same effect
     * because each setter only calls set.
     */
    private PatientModel(Parcel parcel) {
        setName(parcel.readString());
        setEmail(parcel.readString());
        setPhone(parcel.readString());
        setIdCard(parcel.readString());
        setAddress(parcel.readString());
        setWeight(parcel.readDouble());
        setBirthday((Date) parcel.readSerializable());
        setAllergy(parcel.readString());
        setMedicalHistory(parcel.readString());
        setRemark(parcel.readString());
        setEmergencyContact(parcel.readString());
        setEmergencyPhone(parcel.readString());
        setAge(parcel.readInt());
        id.set(parcel.readString());
        relationship.set(parcel.readString());
        province.set(parcel.readString());
        city.set(parcel.readString());
        district.set(parcel.readString());
        // Set directly with the stored text rather than through setGender, which expects an int
        // code.
        gender.set(parcel.readString());
    }

    @Override
    public RxProperty<String> getId() {
        return id;
    }

    @Override
    public RxProperty<String> getRelationship() {
        return relationship;
    }

    @Override
    public RxProperty<String> getProvince() {
        return province;
    }

    @Override
    public RxProperty<String> getCity() {
        return city;
    }

    @Override
    public RxProperty<String> getDistrict() {
        return district;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public RxProperty<String> getEmail() {
        return email;
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public RxProperty<String> getIdCard() {
        return idCard;
    }

    @Override
    public RxProperty<String> getAddress() {
        return address;
    }

    @Override
    public RxProperty<Double> getWeight() {
        return weight;
    }

    @Override
    public RxProperty<Date> getBirthday() {
        return birthday;
    }

    @Override
    public RxProperty<String> getAllergy() {
        return allergy;
    }

    @Override
    public RxProperty<String> getMedicalHistory() {
        return medicalHistory;
    }

    @Override
    public RxProperty<String> getRemark() {
        return remark;
    }

    @Override
    public RxProperty<String> getEmergencyContact() {
        return emergencyContact;
    }

    @Override
    public RxProperty<String> getEmergencyPhone() {
        return emergencyPhone;
    }

    @Override
    public RxProperty<Integer> getAge() {
        return age;
    }

    @Override
    public void setName(String s) {
        name.set(s);
    }

    @Override
    public void setEmail(String s) {
        email.set(s);
    }

    @Override
    public void setPhone(String s) {
        phone.set(s);
    }

    @Override
    public void setIdCard(String s) {
        idCard.set(s);
    }

    @Override
    public void setAddress(String s) {
        address.set(s);
    }

    @Override
    public void setWeight(double v) {
        weight.set(v);
    }

    @Override
    public void setBirthday(Date date) {
        birthday.set(date);
    }

    @Override
    public void setAllergy(String s) {
        allergy.set(s);
    }

    @Override
    public void setMedicalHistory(String s) {
        medicalHistory.set(s);
    }

    @Override
    public void setRemark(String s) {
        remark.set(s);
    }

    @Override
    public void setEmergencyContact(String s) {
        emergencyContact.set(s);
    }

    @Override
    public void setEmergencyPhone(String s) {
        emergencyPhone.set(s);
    }

    @Override
    public void setAge(int i) {
        age.set(i);
    }

    @Override
    public RxProperty<String> getGender() {
        return gender;
    }

    @Override
    public void setGender(int gender) {
        // Replaces the previous text on each call; the int argument itself is not stored anywhere
        // in this class.
        this.gender.set(Gender.fromCode(gender).text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name.get());
        parcel.writeString(email.get());
        parcel.writeString(phone.get());
        parcel.writeString(idCard.get());
        parcel.writeString(address.get());
        parcel.writeDouble(weight.get());
        parcel.writeSerializable(birthday.get());
        parcel.writeString(allergy.get());
        parcel.writeString(medicalHistory.get());
        parcel.writeString(remark.get());
        parcel.writeString(emergencyContact.get());
        parcel.writeString(emergencyPhone.get());
        // age.get() is unboxed here; age starts at 0, so a model that never had setAge called
        // writes 0.
        parcel.writeInt(age.get());
        parcel.writeString(id.get());
        parcel.writeString(relationship.get());
        parcel.writeString(province.get());
        parcel.writeString(city.get());
        parcel.writeString(district.get());
        parcel.writeString(gender.get());
    }

    @Override
    public RxProperty<String> patientName() {
        // This is the same property object as getName, not a copy, so binding to patientName and
        // calling setName act on one value.
        return name;
    }

    @Override
    public RxProperty<Double> height() {
        // height starts at 0.0 and has no setter in this class; callers change it through the
        // returned property.
        return height;
    }

    @Override
    public RxProperty<String> deviceName() {
        // the bluetooth module keeps a patient's measurements under this name: the patient's id
        return id;
    }

    @Override
    public RxProperty<String> serialNumber() {
        return serialNumber;
    }

    @Override
    public RxProperty<Date> measureTime() {
        return measureTime;
    }
}
