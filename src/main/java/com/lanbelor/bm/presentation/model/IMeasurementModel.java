package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Width, height and weight are set as primitive doubles and read as observable Double properties.
 */
public interface IMeasurementModel {
    RxProperty<Double> getWidth();

    void setWidth(double val);

    RxProperty<Double> getHeight();

    void setHeight(double val);

    RxProperty<Double> getWeight();

    void setWeight(double val);
}
