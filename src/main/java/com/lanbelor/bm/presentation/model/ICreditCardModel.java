/*
 * Declares a bank card: id and name are read as plain strings, the other fields through RxProperty
 * wrappers.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Bank card (CreditCardModel): observable fields with plain setters; Parcelable.
 */
public interface ICreditCardModel extends Parcelable {

    String getId();

    void setId(final String id);

    String getName();

    void setName(final String name);

    RxProperty<String> getNumber();

    void setNumber(final String number);

    RxProperty<String> getHolderName();

    void setHolderName(final String holderName);

    RxProperty<String> getExpiryDate();

    void setExpiryDate(final String expiryDate);

    RxProperty<String> getBankName();

    void setBankName(final String bankName);

    RxProperty<String> getCardType();

    void setCardType(final String cardType);

    RxProperty<String> getPhone();

    void setPhone(final String phone);

    RxProperty<Boolean> getDefaultCard();

    /**
     * Takes a primitive boolean, so null cannot be set, while the getter returns a boxed Boolean
     * property.
     */
    void setDefaultCard(final boolean defaultCard);
}
