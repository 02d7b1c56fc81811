package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Measurement record (ScoreModel): observable values with plain setters.
 */
public interface IMeasurementModel {

    RxProperty<Double> getWidth();

    RxProperty<Double> getHeight();

    RxProperty<Double> getWeight();

    void setMinValue(double value);

    void setMaxValue(double value);

    void setAverage(double value);
}
