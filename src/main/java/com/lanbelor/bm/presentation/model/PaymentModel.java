package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Payment view with properties only and no setters here. The amount is a Double.
 */
public interface PaymentModel extends Parcelable {
    RxProperty<String> orderNoProperty();

    RxProperty<String> titleProperty();

    RxProperty<String> statusProperty();

    RxProperty<String> payMethodProperty();

    RxProperty<Double> amountProperty();
}
