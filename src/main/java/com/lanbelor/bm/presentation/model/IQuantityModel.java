package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * The ratio is a double and the quantity an int, each readable as an RxProperty.
 */
public interface IQuantityModel {

    RxProperty<Double> getRatio();

    void setRatio(double val);

    void setQuantity(int val);

    RxProperty<Integer> getQuantity();
}
