/*
 * Declares the reactive values a heart-rate screen exposes for driving it: current rate, elapsed
 * time, the readings list, connection state from its parent, and record selection.
 */
package com.lanbelor.bluetooth.presentation.view.heart;

import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.view.ConnectStateSource;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

public interface HeartRateBindings extends ConnectStateSource {
    void setModel(IHeartRateModel model);

    RxProperty<Integer> getHeartRateValue();

    RxProperty<Long> getElapsedTime();

    RxList<Integer> getHeartRates();
}
