/*
 * Declares the doctor model's accessors, mostly pairs of an RxProperty getter and a plain-value
 * setter, plus six default getters that return existing properties under other names. Birthplace
 * and nationality have getters only, with no setter declared.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.ServiceStatus;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Doctor model (DoctorModel). Most fields come as a setter plus an RxProperty; id, hospital and
 * service status are plain.
 */
public interface IDoctorModel extends Parcelable {

    String getId();

    void setId(String id);

    RxProperty<String> getName();

    void setName(String name);

    RxProperty<String> getAvatar();

    void setAvatar(String avatar);

    RxProperty<String> getTitle();

    void setTitle(String title);

    RxProperty<String> getIntroduction();

    void setIntroduction(String intro);

    RxProperty<String> getPhone();

    void setPhone(String phone);

    IHospitalModel getHospital();

    void setHospital(IHospitalModel hospital);

    RxProperty<String> getEducation();

    void setEducation(String education);

    RxProperty<String> getCertificate();

    void setCertificate(final String certificate);

    RxProperty<String> getSpecialty();

    void setSpecialty(String specialty);

    RxProperty<String> getWorkTime();

    void setWorkTime(String workTime);

    RxProperty<String> getTags();

    void setTags(String tags);

    RxProperty<Integer> getConsultCount();

    void setConsultCount(int consultCount);

    RxProperty<Double> getScore();

    void setScore(double score);

    RxProperty<Integer> getReviewCount();

    void setReviewCount(int reviewCount);

    RxProperty<Integer> getPatientCount();

    void setPatientCount(int patientCount);

    RxProperty<String> getHospitalLevel();

    RxProperty<Boolean> getFavorite();

    void setHospitalLevel(final String hospitalLevel);

    String getBirthplace();

    String getNationality();

    void setFavorite(boolean favorite);

    ServiceStatus getStatus();

    void setStatus(ServiceStatus status);

    // Names the screens read; the converter keeps these values under the members they return.

    default RxProperty<String> getDepartment() {
        // Returns the specialty property itself, so setSpecialty is what getDepartment shows.
        return getSpecialty();
    }

    default RxProperty<String> getHospitalName() {
        // Backed by the certificate property, so setCertificate fills the hospital name.
        return getCertificate();
    }

    default RxProperty<String> getGoodAt() {
        // Good-at text is held in the work-time property.
        return getWorkTime();
    }

    default RxProperty<Integer> getEffectRate() {
        // Effect rate reads the review count, so setReviewCount feeds it.
        return getReviewCount();
    }

    default RxProperty<Integer> getAttitudeRate() {
        // Attitude rate reads the patient count, so setPatientCount feeds it.
        return getPatientCount();
    }

    default RxProperty<Boolean> getRecommended() {
        // Same property as getFavorite; setFavorite changes both.
        return getFavorite();
    }
}
