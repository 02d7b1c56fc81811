/*
 * Refreshable disease search view that supplies filter data and keyword, learns when loading
 * starts, and receives results with a showMore flag.
 */
package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;

import java.util.List;

public interface DiseaseSearchView extends RefreshableView {

    void showDiseases(List<Object> items, boolean showMore);

    DiseaseFilterData getFilterData();

    void onLoadStart();

    void reload();

    String getKeyword();
}
