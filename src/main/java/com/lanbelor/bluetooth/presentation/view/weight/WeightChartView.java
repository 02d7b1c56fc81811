package com.lanbelor.bluetooth.presentation.view.weight;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.Date;
import java.util.List;

/**
 * A weight-history tab (BMI, body fat, muscle, weight change): a refreshable chart with its stats and
 * the selectable dates.
 */
public interface WeightChartView extends RefreshableView {

    String getMeasureUserId();

    String getYearMonth();

    void reload();

    void hideLoading();

    void setChartData(List<Object> chartItems);

    void setStatsData(List<Object> statsItems);

    void setDates(List<Date> dates);
}
