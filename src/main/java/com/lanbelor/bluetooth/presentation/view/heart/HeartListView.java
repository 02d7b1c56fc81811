package com.lanbelor.bluetooth.presentation.view.heart;

import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * View contract for the list of heart-rate records. showModels takes a flag that chooses appending
 * over replacing the shown records.
 */
public interface HeartListView {
    void showLoading();

    void showModel(IHeartRateModel model);

    void confirmDelete(IHeartRateModel model, int index);

    void showModels(List<IHeartRateModel> models, boolean append);

    void showStatus(String status);

    void removeItem(int position);

    void reload();

    int getLoadedCount();

    String getMeasureUserId();

    RxProperty<Boolean> getRefreshingState();

    void finishRefreshing();
}
