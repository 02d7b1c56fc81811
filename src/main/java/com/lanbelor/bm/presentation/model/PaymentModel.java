package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Payment view with properties only and no setters here. The amount is a Double.
 */
public interface PaymentModel extends Parcelable {
    /**
     * The amount to pay, in yuan.
     */
    RxProperty<Double> amountProperty();

    /**
     * The order number sent to the payment channel.
     */
    RxProperty<String> orderNo();

    RxProperty<String> patientNameProperty();

    RxProperty<String> doctorNameProperty();

    /**
     * The name of what is paid for; also the subject line sent to the payment channel.
     */
    RxProperty<String> serviceNameProperty();

    default RxProperty<String> subject() {
        return serviceNameProperty();
    }

    default RxProperty<Double> price() {
        return amountProperty();
    }

    default RxProperty<Double> priceProperty() {
        return amountProperty();
    }
}
