/*
 * Holds one payment card for display and for passing through Android Parcels. The id and name are
 * plain strings; the card's displayed details and its default flag are RxProperty values, and
 * their setters update the existing property in place. The Parcel constructor and writeToParcel
 * share a fixed order of nine values, ending with the default flag encoded as a single byte.
 * CREATOR is the entry point Android uses to rebuild a card.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class CreditCardModel implements ICreditCardModel {

    /**
     * These are plain fields, not observable, so changes made through setId or setName notify no
     * one.
     */
    private String id;
    private String name;
    private RxProperty<String> number = RxProperties.newProperty();
    private RxProperty<String> holderName = RxProperties.newProperty();
    private RxProperty<String> expiryDate = RxProperties.newProperty();
    private RxProperty<String> bankName = RxProperties.newProperty();
    private RxProperty<String> cardType = RxProperties.newProperty();
    private RxProperty<String> phone = RxProperties.newProperty();
    /**
     * The setter takes a primitive boolean, so with this false start the property never holds null
     * and writeToParcel can always unbox it.
     */
    private RxProperty<Boolean> defaultCard = RxProperty.of(false);

    public CreditCardModel() {

    }

    /**
     * Private, so instances come from a Parcel only through CREATOR; the reads follow
     * writeToParcel's order exactly.
     */
    private CreditCardModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.number.set(in.readString());
        this.holderName.set(in.readString());
        this.expiryDate.set(in.readString());
        this.bankName.set(in.readString());
        this.cardType.set(in.readString());
        this.phone.set(in.readString());
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        this.defaultCard.set(in.readByte() != 0);
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public RxProperty<String> getNumber() {
        return number;
    }

    @Override
    public void setNumber(final String number) {
        this.number.set(number);
    }

    @Override
    public RxProperty<String> getHolderName() {
        return holderName;
    }

    @Override
    public void setHolderName(final String holderName) {
        this.holderName.set(holderName);
    }

    @Override
    public RxProperty<String> getExpiryDate() {
        return expiryDate;
    }

    @Override
    public void setExpiryDate(final String expiryDate) {
        this.expiryDate.set(expiryDate);
    }

    @Override
    public RxProperty<String> getBankName() {
        return bankName;
    }

    @Override
    public void setBankName(final String bankName) {
        this.bankName.set(bankName);
    }

    @Override
    public RxProperty<String> getCardType() {
        return cardType;
    }

    @Override
    public void setCardType(final String cardType) {
        this.cardType.set(cardType);
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public void setPhone(final String phone) {
        this.phone.set(phone);
    }

    @Override
    public RxProperty<Boolean> getDefaultCard() {
        return defaultCard;
    }

    @Override
    public void setDefaultCard(final boolean defaultCard) {
        this.defaultCard.set(defaultCard);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.number.get());
        dest.writeString(this.holderName.get());
        dest.writeString(this.expiryDate.get());
        dest.writeString(this.bankName.get());
        dest.writeString(this.cardType.get());
        dest.writeString(this.phone.get());
        // Stored as one byte rather than an int, unlike the address and doctor models, so the
        // reader here must use readByte.
        dest.writeByte((byte) (this.defaultCard.get() ? 1 : 0));
    }

    /**
     * createFromParcel goes through parseCreditCard to the private constructor; newArray sizes a
     * CreditCardModel array for Android to fill.
     */
    public static final Parcelable.Creator<CreditCardModel> CREATOR = new Parcelable.Creator<CreditCardModel>() {
        public CreditCardModel parseCreditCard(Parcel in) {
            return new CreditCardModel(in);
        }

        @Override
        public CreditCardModel createFromParcel(Parcel source) {
            return parseCreditCard(source);
        }

        public CreditCardModel[] newCreditCardArray(int size) {
            return new CreditCardModel[size];
        }

        @Override
        public CreditCardModel[] newArray(int size) {
            return newCreditCardArray(size);
        }
    };
}
