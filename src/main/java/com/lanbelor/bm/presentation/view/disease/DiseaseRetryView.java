package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import java.util.List;

/**
 * Filtered keyword search, with an error state and retry.
 */
public interface DiseaseRetryView extends RefreshableView {

    void showDiseases(List<Object> items, boolean showMore);

    DiseaseFilterData getFilterData();

    String getKeyword();

    void showError();

    void onRetry();
}
