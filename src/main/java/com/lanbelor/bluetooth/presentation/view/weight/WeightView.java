package com.lanbelor.bluetooth.presentation.view.weight;

import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.view.ConnectStateSource;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * The scale screen: connection state, live weight/BMI, the week's records and the measuring countdown.
 */
public interface WeightView extends ConnectStateSource {

    RxProperty<Double> weightProperty();

    RxProperty<Double> bmiProperty();

    void addWeight(IWeightModel model);

    void showWeights(List<IWeightModel> weightModels);

    void onSaveSuccess();

    void onSaveFailed();

    void startMeasuring();

    void refresh();

    void stopMeasuring();

    /** Starts the measuring countdown of the given seconds. */
    void setCountdown(int seconds);

    String getMeasureUserId();
}
