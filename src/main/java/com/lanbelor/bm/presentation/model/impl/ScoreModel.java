package com.lanbelor.bm.presentation.model.impl;

import com.lanbelor.bm.presentation.model.IMeasurementModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Exposes the score range through IMeasurementModel. getWidth is the minimum, getHeight the
 * maximum and getWeight the average, all starting at 0.0 and stored as given.
 */
public class ScoreModel implements IMeasurementModel {

    private RxProperty<Double> minValue = RxProperty.of(0D);
    private RxProperty<Double> maxValue = RxProperty.of(0D);
    private RxProperty<Double> average = RxProperty.of(0D);


    @Override
    public RxProperty<Double> getWidth() {
        return minValue;
    }

    @Override
    public RxProperty<Double> getHeight() {
        return maxValue;
    }

    @Override
    public RxProperty<Double> getWeight() {
        return average;
    }

    @Override
    public void setMinValue(double value) {
        minValue.set(value);
    }

    @Override
    public void setMaxValue(double value) {
        maxValue.set(value);
    }

    @Override
    public void setAverage(double value) {
        average.set(value);
    }
}
