/*
 * Holds a user's profile and account state as bindable properties and passes it between Android
 * components as a Parcelable. The Parcel constructor reads back eleven values in the order
 * writeToParcel writes them. balance, verified and blocked are not among them, so an unparceled
 * copy has 0.0, false and false for those whatever the sender held.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.Role;
import com.lanbelor.bm.presentation.model.IUserModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class UserModel implements IUserModel {

    private RxProperty<String> nickname = RxProperties.newProperty();
    private RxProperty<String> email = RxProperties.newProperty();
    private RxProperty<String> phone = RxProperties.newProperty();
    private RxProperty<String> avatar = RxProperties.newProperty();
    /**
     * height, weight and age are unboxed on write; they start at 0.0, 0.0 and 0, and their setters
     * take primitives.
     */
    private RxProperty<Double> height = RxProperty.of(0.0D);
    private RxProperty<Double> weight = RxProperty.of(0.0D);
    /**
     * birthday starts as the time the object was constructed, not null, so a fresh model parcels a
     * real timestamp.
     */
    private RxProperty<Date> birthday = RxProperty.of(new Date());
    private RxProperty<String> address = RxProperties.newProperty();
    private RxProperty<Integer> age = RxProperty.of(0);
    private RxProperty<Double> balance = RxProperty.of(0.0D);
    private RxProperty<String[]> allergies = RxProperties.newProperty();
    /**
     * role starts as Role.USER. writeToParcel sends its ordinal, so the decoded role depends on
     * Role's constants being declared in the same order on both sides.
     */
    private RxProperty<Role> role = RxProperty.of(Role.USER);
    private RxProperty<Boolean> verified = RxProperty.of(false);
    private RxProperty<Boolean> blocked = RxProperty.of(false);

    /**
     * Rebuilds through the protected Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public UserModel() {
    }

    protected UserModel(Parcel in) {
        nickname.set(in.readString());
        email.set(in.readString());
        phone.set(in.readString());
        avatar.set(in.readString());
        height.set(in.readDouble());
        weight.set(in.readDouble());
        // -1 stands for a missing value
        long tmpBirthday = in.readLong();
        // Example: a birthday of 86400000 ms is written as that long and rebuilt as new
        // Date(86400000). A null birthday is written as -1 and restored as null.
        birthday.set(tmpBirthday == -1 ? null : new Date(tmpBirthday));
        address.set(in.readString());
        age.set(in.readInt());
        // allergies is written with writeStringArray and rebuilt as a new array by
        // createStringArray, so the receiver does not share the sender's array.
        allergies.set(in.createStringArray());
        int tmpRole = in.readInt();
        // Indexes Role.values() by the stored ordinal: for example, an ordinal of 0 yields the
        // first declared constant, and -1 restores a null role.
        role.set(tmpRole == -1 ? null : Role.values()[tmpRole]);
    }

    @Override
    public RxProperty<String> getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String value) {
        nickname.set(value);
    }

    @Override
    public RxProperty<String> getEmail() {
        return email;
    }

    @Override
    public void setEmail(String text) {
        email.set(text);
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String text) {
        phone.set(text);
    }

    @Override
    public RxProperty<String> getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String value) {
        avatar.set(value);
    }

    @Override
    public RxProperty<Double> getHeight() {
        return height;
    }

    @Override
    public void setHeight(double value) {
        height.set(value);
    }

    @Override
    public RxProperty<Double> getWeight() {
        return weight;
    }

    @Override
    public void setWeight(double value) {
        weight.set(value);
    }

    @Override
    public RxProperty<Date> getBirthday() {
        return birthday;
    }

    @Override
    public void setBirthday(Date date) {
        this.birthday.set(date);
    }

    @Override
    public RxProperty<String> getAddress() {
        return address;
    }

    @Override
    public void setAddress(String value) {
        address.set(value);
    }

    @Override
    public RxProperty<Integer> getAge() {
        return age;
    }

    @Override
    public void setAge(int value) {
        age.set(value);
    }

    @Override
    public RxProperty<Double> getBalance() {
        return balance;
    }

    @Override
    public void setBalance(double value) {
        balance.set(value);
    }

    @Override
    public RxProperty<String[]> getAllergies() {
        return allergies;
    }

    @Override
    public void setAllergies(String[] value) {
        allergies.set(value);
    }

    @Override
    public RxProperty<Role> getRole() {
        return role;
    }

    @Override
    public void setRole(Role value) {
        role.set(value);
    }

    @Override
    public RxProperty<Boolean> getVerified() {
        return verified;
    }

    @Override
    public RxProperty<Boolean> getBlocked() {
        return blocked;
    }

    @Override
    public void setVerified(boolean value) {
        verified.set(value);
    }

    @Override
    public void setBlocked(boolean value) {
        blocked.set(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname.get());
        dest.writeString(email.get());
        dest.writeString(phone.get());
        dest.writeString(avatar.get());
        dest.writeDouble(height.get());
        dest.writeDouble(weight.get());
        // Date.getTime gives milliseconds since the epoch; null maps to -1, the value the Parcel
        // constructor checks for.
        dest.writeLong(birthday.get() != null ? birthday.get().getTime() : -1);
        dest.writeString(address.get());
        dest.writeInt(age.get());
        dest.writeStringArray(allergies.get());
        // Must remain the final write, since the Parcel constructor reads role last; a new field
        // goes in the same position in both methods.
        dest.writeInt(role.get() == null ? -1 : role.get().ordinal());

    }
}
