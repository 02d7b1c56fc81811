package com.lanbelor.bluetooth.util;

import android.widget.TextView;

import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;

/**
 * Binds one value of a weight record to a text view of a list row (the value column or its analysis).
 */
public interface ItemBinder {

    Subscription bind(RxView<TextView> view, IWeightModel item);
}
