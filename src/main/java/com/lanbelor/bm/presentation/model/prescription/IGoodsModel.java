package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Discount and total have only getters here: they read the price and the original price, each
 * divided by 100.
 */
public interface IGoodsModel extends Parcelable {//药品信息

    RxProperty<String> getName();

    void setName(String name);

    RxProperty<String> getSpec();

    void setSpec(String spec);

    RxProperty<Integer> getQuantity();

    void setQuantity(int quantity);

    RxProperty<Double> getPrice();

    void setPrice(double price);

    RxProperty<Double> getOriginalPrice();

    RxProperty<Double> getDiscount();

    void setOriginalPrice(double originalPrice);

    RxProperty<Double> getTotal();
}
