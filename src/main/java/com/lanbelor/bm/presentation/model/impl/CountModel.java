package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.presentation.model.IQuantityModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * getAmount returns the value set by setAmount, and getCount returns count. Both start at zero.
 */
public class CountModel implements IQuantityModel {

    private RxProperty<Double> amount = RxProperty.of(0.0D);
    private RxProperty<Integer> count = RxProperty.of(0);

    @Override
    public RxProperty<Double> getAmount() {
        return amount;
    }

    @Override
    public RxProperty<Integer> getCount() {
        return count;
    }

    @Override
    public void setAmount(double value) {
        this.amount.set(value);
    }

    @Override
    public void setCount(int value) {
        count.set(value);
    }
}
