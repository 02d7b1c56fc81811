package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.presentation.d.ValueBinder;
import com.lanbelor.bluetooth.presentation.view.weight.WeightChartView;

import org.androidannotations.annotations.EBean;

/**
 * Only forwards the end of a refresh to a WeightChartView; onRefresh does nothing.
 */
@EBean
public class RefreshableDetailPresenter extends ValueBinder<WeightChartView> {

    @Override
    protected void onValueChanged(WeightChartView view) {
    }

    public void onRefreshFinished() {
        value.finishRefreshing();
    }

    public void onRefresh() {

    }
}
