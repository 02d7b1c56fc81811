package com.lanbelor.bm.presentation.view.setup;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.model.IRecordModel;

import java.util.Date;
import java.util.List;

/**
 * Statistics screen for one user and one year-month, both read back as strings; items are
 * untyped.
 */
public interface StatisticsView extends RefreshableView {
    double getBalance();
    void showItems(List<Object> items);
    void showCategories(List<IRecordModel> models);
    void showDates(List<Date> dates);

    void onLoadStart();

    void reloadStatistics();

    String getYearMonth();
    String getUid();
}
