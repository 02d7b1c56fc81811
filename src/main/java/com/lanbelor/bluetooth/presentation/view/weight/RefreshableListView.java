package com.lanbelor.bluetooth.presentation.view.weight;

import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * A paged, refreshable list of weight records.
 */
public interface RefreshableListView {

    void reload();

    /** Number of records shown, used as the paging offset. */
    int getLoadedCount();

    /** The patient whose records are listed. */
    String getMeasureUserId();

    void setItems(List<IWeightModel> items, boolean append);

    /** True while more pages may follow. */
    RxProperty<Boolean> refreshingProperty();

    void addItem(IWeightModel item);

    void confirmDelete(IWeightModel item, int position);

    void removeItem(int position);

    void showError(String msg);

    void finishRefreshing();
}
