/*
 * Declares a user profile as pairs of an RxProperty getter and a plain-value setter, each getter
 * followed by its setter except the verified and blocked flags.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.Role;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * User model (UserModel): observable fields with plain setters; role is the data-layer Role.
 */
public interface IUserModel extends Parcelable {

    RxProperty<String> getNickname();

    void setNickname(String value);

    RxProperty<String> getEmail();

    void setEmail(String text);

    RxProperty<String> getPhone();

    void setPhone(String text);

    RxProperty<String> getAvatar();

    void setAvatar(String value);

    RxProperty<Double> getHeight();

    /**
     * Numeric setters take primitives while the getters return boxed properties, so null cannot be
     * set through them.
     */
    void setHeight(double value);

    RxProperty<Double> getWeight();

    void setWeight(double value);

    RxProperty<Date> getBirthday();

    void setBirthday(Date date);

    RxProperty<String> getAddress();

    void setAddress(String value);

    RxProperty<Integer> getAge();

    void setAge(int value);

    RxProperty<Double> getBalance();

    void setBalance(double value);

    /**
     * Allergies are a String array inside the property; setAllergies replaces the whole array.
     */
    RxProperty<String[]> getAllergies();

    void setAllergies(String[] value);

    RxProperty<Role> getRole();

    void setRole(Role value);

    RxProperty<Boolean> getVerified();

    RxProperty<Boolean> getBlocked();

    void setVerified(boolean value);

    void setBlocked(boolean value);
}
