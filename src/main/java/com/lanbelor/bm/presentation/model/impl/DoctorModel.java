/*
 * Holds a doctor's profile for display and for passing between Android components through a
 * Parcel. Most displayed values are RxProperty fields that their setters update in place; the id,
 * the linked hospital, the service status, birthplace and nationality are plain fields.
 * writeToParcel and the protected Parcel constructor walk nineteen values in one shared order.
 * These mix strings, a nested parcelable hospital, primitive counts and score, an int-coded
 * favourite flag and a serialized status. CREATOR hands each unmarshal to that constructor.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.ServiceStatus;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class DoctorModel implements IDoctorModel {

    /**
     * Plain string, not observable, and written first.
     */
    private String id;
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> avatar = RxProperties.newProperty();
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<String> introduction = RxProperties.newProperty();
    private RxProperty<String> phone = RxProperties.newProperty();
    /**
     * Held as the interface type but stored through writeParcelable, which records the concrete
     * class name; the reader uses HospitalModel's class loader to find that class.
     */
    private IHospitalModel hospital;
    private RxProperty<String> education = RxProperties.newProperty();
    private RxProperty<String> certificate = RxProperties.newProperty();
    private RxProperty<String> specialty = RxProperties.newProperty();
    private RxProperty<String> workTime = RxProperties.newProperty();
    private RxProperty<String> tags = RxProperties.newProperty();
    /**
     * The counts and score start at zero rather than empty, and their setters take primitives, so
     * these properties always hold a number for writeToParcel to unbox.
     */
    private RxProperty<Integer> consultCount = RxProperty.of(0);
    private RxProperty<Double> score = RxProperty.of(0.0);
    private RxProperty<Integer> reviewCount = RxProperty.of(0);
    private RxProperty<Integer> patientCount = RxProperty.of(0);
    private RxProperty<String> hospitalLevel = RxProperties.newProperty();
    /**
     * Starts false and is set only from a primitive boolean, so it is written as 1 or 0 with no
     * null case.
     */
    private RxProperty<Boolean> favorite = RxProperty.of(false);
    private String birthplace;
    private String nationality;
    /**
     * Carried through the Parcel with writeSerializable, which stores it as a serialized object
     * and allows null.
     */
    private ServiceStatus status;

    public DoctorModel() {
    }

    /**
     * Calls the setters in the same order writeToParcel writes, so each value lands in its
     * existing property; any reorder on one side must be copied on the other.
     */
    protected DoctorModel(Parcel in) {
        this.setId(in.readString());
        this.setName(in.readString());
        this.setAvatar(in.readString());
        this.setTitle(in.readString());
        this.setIntroduction(in.readString());
        this.setPhone(in.readString());
        // The class loader passed here is used to look up the hospital's concrete class by the
        // name writeParcelable stored; a null hospital reads back as null.
        this.setHospital(in.readParcelable(HospitalModel.class.getClassLoader()));
        this.setEducation(in.readString());
        this.setCertificate(in.readString());
        this.setSpecialty(in.readString());
        this.setWorkTime(in.readString());
        this.setTags(in.readString());
        // The primitive counts and the score sit between the tags string and the level string.
        // Reading the score with readInt instead of readDouble, for example, would consume the
        // wrong bytes and misalign every field after it.
        this.setConsultCount(in.readInt());
        this.setScore(in.readDouble());
        this.setReviewCount(in.readInt());
        this.setPatientCount(in.readInt());
        this.setHospitalLevel(in.readString());
        // Any non-zero int counts as favourite; writeToParcel writes 1 or 0.
        this.setFavorite(in.readInt() != 0);
        // The result is cast back to ServiceStatus, and the cast fails if the serialized object is
        // of another type.
        this.setStatus((ServiceStatus) in.readSerializable());
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public RxProperty<String> getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar.set(avatar);
    }

    @Override
    public RxProperty<String> getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title.set(title);
    }

    @Override
    public RxProperty<String> getIntroduction() {
        return introduction;
    }

    @Override
    public void setIntroduction(String intro) {
        this.introduction.set(intro);
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone.set(phone);
    }

    @Override
    public IHospitalModel getHospital() {
        return hospital;
    }

    @Override
    public void setHospital(IHospitalModel hospital) {
        this.hospital = hospital;
    }

    @Override
    public RxProperty<String> getEducation() {
        return education;
    }

    @Override
    public void setEducation(String education) {
        this.education.set(education);
    }

    @Override
    public RxProperty<String> getCertificate() {
        return certificate;
    }

    @Override
    public void setCertificate(final String certificate) {
        this.certificate.set(certificate);
    }

    @Override
    public RxProperty<String> getSpecialty() {
        return specialty;
    }

    @Override
    public void setSpecialty(String specialty) {
        this.specialty.set(specialty);
    }

    @Override
    public RxProperty<String> getWorkTime() {
        return workTime;
    }

    @Override
    public void setWorkTime(String workTime) {
        this.workTime.set(workTime);
    }

    @Override
    public RxProperty<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(String tags) {
        this.tags.set(tags);
    }

    @Override
    public RxProperty<Integer> getConsultCount() {
        return consultCount;
    }

    @Override
    public void setConsultCount(int consultCount) {
        this.consultCount.set(consultCount);
    }

    @Override
    public RxProperty<Double> getScore() {
        return score;
    }

    @Override
    public void setScore(double score) {
        this.score.set(score);
    }

    @Override
    public RxProperty<Integer> getReviewCount() {
        return reviewCount;
    }

    @Override
    public void setReviewCount(int reviewCount) {
        this.reviewCount.set(reviewCount);
    }

    @Override
    public RxProperty<Integer> getPatientCount() {
        return patientCount;
    }

    @Override
    public void setPatientCount(int patientCount) {
        this.patientCount.set(patientCount);
    }

    @Override
    public RxProperty<String> getHospitalLevel() {
        return hospitalLevel;
    }

    @Override
    public RxProperty<Boolean> getFavorite() {
        return favorite;
    }

    @Override
    public void setHospitalLevel(final String hospitalLevel) {
        this.hospitalLevel.set(hospitalLevel);
    }

    @Override
    public String getBirthplace() {
        return birthplace;
    }

    @Override
    public String getNationality() {
        return nationality;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite.set(favorite);
    }

    @Override
    public ServiceStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(ServiceStatus status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name.get());
        dest.writeString(this.avatar.get());
        dest.writeString(this.title.get());
        dest.writeString(this.introduction.get());
        dest.writeString(this.phone.get());
        // Passes the flags on so the nested hospital is written under the same write conditions as
        // this doctor.
        dest.writeParcelable(this.hospital, flags);
        dest.writeString(this.education.get());
        dest.writeString(this.certificate.get());
        dest.writeString(this.specialty.get());
        dest.writeString(this.workTime.get());
        dest.writeString(this.tags.get());
        dest.writeInt(this.consultCount.get());
        dest.writeDouble(this.score.get());
        dest.writeInt(this.reviewCount.get());
        dest.writeInt(this.patientCount.get());
        dest.writeString(this.hospitalLevel.get());
        dest.writeInt(this.favorite.get() ? 1 : 0);
        // Written last, which matches the final read in the constructor.
        dest.writeSerializable(status);
    }

    /**
     * Typed on IDoctorModel so callers can unmarshal through the interface; newArray still builds
     * a DoctorModel array, so it holds only DoctorModel elements.
     */
    public static final Parcelable.Creator<IDoctorModel> CREATOR = new Parcelable.Creator<IDoctorModel>() {
        public IDoctorModel parseDoctor(Parcel in) {
            return new DoctorModel(in);
        }

        @Override
        public IDoctorModel createFromParcel(Parcel source) {
            return parseDoctor(source);
        }

        public IDoctorModel[] newDoctorArray(int size) {
            return new DoctorModel[size];
        }

        @Override
        public IDoctorModel[] newArray(int size) {
            return newDoctorArray(size);
        }
    };
}
