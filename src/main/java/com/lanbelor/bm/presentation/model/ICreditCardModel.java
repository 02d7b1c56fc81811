package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Card model. Number and bank name have only plain getters; the other fields are RxProperty for
 * binding. It is Parcelable for passing between components.
 */
public interface ICreditCardModel extends Parcelable {
    RxProperty<String> holderProperty();

    void setHolder(String val);

    RxProperty<String> expiryProperty();

    void setExpiry(String val);

    RxProperty<String> cvvProperty();

    void setCvv(String val);

    RxProperty<String> phoneProperty();

    void setPhone(String val);

    RxProperty<String> idNumberProperty();

    void setIdNumber(String idNumber);

    RxProperty<String> nicknameProperty();

    void setNickname(String val);

    String getNumber();

    String getBankName();

    void setDefault(boolean aDefault);

    void setBankName(String bankName);

    void setNumber(String number);

    RxProperty<Boolean> defaultProperty();
}
