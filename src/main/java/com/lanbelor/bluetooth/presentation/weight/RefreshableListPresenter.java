package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.presentation.d.ValueBinder;
import com.lanbelor.bluetooth.presentation.view.weight.WeightTableView;

import org.androidannotations.annotations.EBean;

/**
 * Only forwards the end of a refresh to a WeightTableView; onRefresh does nothing.
 */
@EBean
public class RefreshableListPresenter extends ValueBinder<WeightTableView> {

    @Override
    protected void attachView(WeightTableView view) {
    }

    public void onRefreshFinished() {
        value.finishRefreshing();
    }

    public void onRefresh() {

    }
}
