package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Original price and total have only getters here, so whatever fills them is in the
 * implementation, not in these setters.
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

    void setDiscount(double discount);

    RxProperty<Double> getTotal();
}
