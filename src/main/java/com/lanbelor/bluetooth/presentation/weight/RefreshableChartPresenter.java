package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.presentation.d.ValueBinder;
import com.lanbelor.bluetooth.presentation.view.weight.WeightStatsView;

import org.androidannotations.annotations.EBean;

/**
 * Only forwards the end of a refresh to a WeightStatsView; onRefresh does nothing.
 */
@EBean
public class RefreshableChartPresenter extends ValueBinder<WeightStatsView> {

    @Override
    protected void attachView(WeightStatsView view) {
    }

    public void onRefreshFinished() {
        value.finishRefreshing();
    }

    public void onRefresh() {
    }

}
