/*
 * Holds one goods line as RxProperty values: a name, a spec string, an integer quantity starting
 * at 0, and two doubles starting at 0.0. setPrice and getPrice go through the field discountRate,
 * and setOriginalPrice and getOriginalPrice go through taxRate. getDiscount and getTotal return
 * those same two values divided by 100. The Parcel constructor reads back exactly what
 * writeToParcel writes.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;
import com.ogaclejapan.rx.binding.RxProperty;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class GoodsModel implements IGoodsModel {

    /**
     * Unparceling through this CREATOR yields IGoodsModel values backed by GoodsModel.
     */
    public static final Creator<IGoodsModel> CREATOR = new Creator<IGoodsModel>() {
        @Override
        public IGoodsModel createFromParcel(Parcel source) {
            return new GoodsModel(source);
        }

        @Override
        public IGoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };

    private RxProperty<String> goodsName = newProperty();
    private RxProperty<String> dosage = newProperty();
    private RxProperty<Integer> quantity = RxProperty.of(0);
    private RxProperty<Double> discountRate = RxProperty.of(0.0);
    private RxProperty<Double> taxRate = RxProperty.of(0.0);

    public GoodsModel() {

    }

    /**
     * Reads in writeToParcel's order: name, spec, quantity, then two doubles. setPrice fills
     * discountRate and setOriginalPrice fills taxRate, the same pairing as the write side.
     */
    private GoodsModel(Parcel in) {
        setName(in.readString());
        setSpec(in.readString());
        setQuantity(in.readInt());
        setPrice(in.readDouble());
        setOriginalPrice(in.readDouble());
    }

    @Override
    public RxProperty<String> getName() {
        return goodsName;
    }

    @Override
    public void setName(String name) {
        this.goodsName.set(name);
    }

    @Override
    public RxProperty<String> getSpec() {
        return dosage;
    }

    @Override
    public void setSpec(String spec) {
        this.dosage.set(spec);
    }

    @Override
    public RxProperty<Integer> getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity.set(quantity);
    }

    @Override
    public RxProperty<Double> getPrice() {
        return discountRate;
    }

    @Override
    public void setPrice(double price) {
        this.discountRate.set(price);
    }

    @Override
    public RxProperty<Double> getOriginalPrice() {
        return taxRate;
    }

    // stored value divided by 100
    @Override
    public RxProperty<Double> getDiscount() {
        // Builds a new RxProperty on every call, holding the value at the moment of the call, so
        // it does not follow later setPrice calls; a stored 1500.0 gives 15.0.
        return RxProperty.of(discountRate.get() / 100);
    }

    // stored value divided by 100
    @Override
    public RxProperty<Double> getTotal() {
        // Same snapshot rule, reading taxRate, which setOriginalPrice writes; 1200.0 gives 12.0.
        return RxProperty.of(taxRate.get() / 100);
    }

    @Override
    public void setOriginalPrice(double originalPrice) {
        this.taxRate.set(originalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName.get());
        dest.writeString(dosage.get());
        // quantity, discountRate and taxRate start non-null and their setters take primitives, so
        // values stored through those setters unbox here without a null.
        dest.writeInt(quantity.get());
        dest.writeDouble(discountRate.get());
        dest.writeDouble(taxRate.get());
    }
}
