package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Measurement record (ScoreModel): observable values with plain setters.
 */
public interface IMeasurementModel {

    RxProperty<Double> getIncome();

    RxProperty<Double> getExpense();

    RxProperty<Double> getTotal();

    void setIncome(double value);

    void setExpense(double value);

    void setTotal(double value);
}
