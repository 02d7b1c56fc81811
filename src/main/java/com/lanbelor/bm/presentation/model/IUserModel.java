package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.Role;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * User model. Tags are a String array inside an RxProperty, so only replacing the whole array goes
 * through the property. Role is the data-layer entity type.
 */
public interface IUserModel extends Parcelable {

    void setTags(String[] value);

    RxProperty<String> nameProperty();

    void setBalance(double val);

    void setGender(int val);

    void setRole(Role val);

    void setName(String val);

    void setBirthday(Date val);

    void setVerified(boolean isVerified);

    RxProperty<String> phoneProperty();

    void setScore(double val);

    void setPhone(String val);

    void setEnabled(boolean enabled);

    RxProperty<String> avatarProperty();

    void setPoints(double val);

    void setAvatar(String val);

    RxProperty<String> tokenProperty();

    void setToken(String token);

    RxProperty<String> emailProperty();

    void setEmail(String val);

    RxProperty<Integer> genderProperty();

    RxProperty<Double> balanceProperty();

    RxProperty<Double> scoreProperty();

    RxProperty<Double> pointsProperty();

    RxProperty<Date> birthdayProperty();

    RxProperty<String[]> tagsProperty();

    RxProperty<Role> roleProperty();

    RxProperty<Boolean> verifiedProperty();

    RxProperty<Boolean> enabledProperty();
}
