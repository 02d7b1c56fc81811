package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import java.util.List;

/**
 * Filtered keyword search, which binding asks the view to reload; onLoadStart runs as each load
 * starts.
 */
public interface DiseaseRetryView extends RefreshableView {

    void showDiseases(List<Object> items, boolean showMore);

    DiseaseFilterData getFilterData();

    String getKeyword();

    void onLoadStart();

    void reload();
}
