/*
 * View contract for the temperature history screen: paged display with an append mode, single
 * appends, delete confirmation by row position, messages, a retry countdown and empty tips, plus
 * the user id, loaded count and loading flag that the caller reads back.
 */
package com.lanbelor.bluetooth.presentation.view.temp;

import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public interface TempDetailView {

    void startLoading();

    void showTemperatures(List<ITemperatureModel> tempList, boolean appendMode);

    void appendTemperature(ITemperatureModel itm);

    void showDeleteConfirm(ITemperatureModel itm, int pos);

    void showMessage(String msg);

    void showRetryCountdown(int second);

    void showEmptyTips();

    String getUserId();

    int getCount();

    RxProperty<Boolean> getLoadingState();

}
