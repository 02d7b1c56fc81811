package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Count record (CountModel): observable values with plain setters.
 */
public interface IQuantityModel {

    RxProperty<Double> getAmount();

    RxProperty<Integer> getCount();

    void setAmount(double value);

    void setCount(int value);
}
