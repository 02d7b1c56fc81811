package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.presentation.model.IMeasurementModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Exposes the income, expense and total through IMeasurementModel. getIncome reads minValue,
 * getExpense maxValue and getTotal average, all starting at 0.0 and stored as given.
 */
public class ScoreModel implements IMeasurementModel {

    private RxProperty<Double> minValue = RxProperty.of(0D);
    private RxProperty<Double> maxValue = RxProperty.of(0D);
    private RxProperty<Double> average = RxProperty.of(0D);


    @Override
    public RxProperty<Double> getIncome() {
        return minValue;
    }

    @Override
    public RxProperty<Double> getExpense() {
        return maxValue;
    }

    @Override
    public RxProperty<Double> getTotal() {
        return average;
    }

    @Override
    public void setIncome(double value) {
        minValue.set(value);
    }

    @Override
    public void setExpense(double value) {
        maxValue.set(value);
    }

    @Override
    public void setTotal(double value) {
        average.set(value);
    }
}
