package com.lanbelor.bluetooth.presentation.weight;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.service.WeightService;
import com.lanbelor.bluetooth.data.repository.WeightRepository;
import com.lanbelor.bluetooth.presentation.view.weight.WeightChartView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Shows the patient's weight change records of the month picked in a WeightChartView: a refresh
 * or another month reloads them, and a month comes whole, so loading more adds none.
 */
@EBean
public class RefreshableListPresenter extends ValueBinder<WeightChartView> {

    @Bean(WeightRepository.class)
    protected WeightService repository;

    @Override
    protected void onValueChanged(WeightChartView view) {
    }

    public void onRefreshFinished() {
        value.finishRefreshing();
        WeightHistoryLoader.load(repository, value, record -> record.weight);
    }

    public void onRefresh() {
        value.setStatsData(new ArrayList<>());
    }
}
