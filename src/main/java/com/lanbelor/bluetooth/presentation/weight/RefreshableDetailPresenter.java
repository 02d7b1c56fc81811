package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.presentation.d.ValueBinder;
import com.lanbelor.bluetooth.presentation.view.weight.WeightTrendView;

import org.androidannotations.annotations.EBean;

/**
 * Only forwards the end of a refresh to a WeightTrendView; onRefresh does nothing.
 */
@EBean
public class RefreshableDetailPresenter extends ValueBinder<WeightTrendView> {

    @Override
    protected void attachView(WeightTrendView view) {
    }

    public void onRefreshFinished() {
        value.finishRefreshing();
    }

    public void onRefresh() {

    }
}
