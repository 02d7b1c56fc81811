package com.lanbelor.bluetooth.presentation.view.heart;

import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * View contract for the list of heart-rate records. showModels takes a flag that chooses whether a
 * popup loading indicator is used.
 */
public interface HeartListView {
    void clearRecords();

    void showModel(IHeartRateModel model);

    void showModelAt(IHeartRateModel model, int index);

    void showModels(List<IHeartRateModel> models, boolean showPopupLoading);

    void showStatus(String status);

    void showHeartRate(int rate);

    void reload();

    int getLoadedCount();

    String getMeasureUserId();

    RxProperty<Boolean> getRefreshingState();

    void finishRefreshing();
}
