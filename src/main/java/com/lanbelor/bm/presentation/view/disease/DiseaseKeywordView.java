package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Keyword search results; binding asks the view to reload them, and onLoadStart runs as each load
 * starts.
 */
public interface DiseaseKeywordView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    String getKeyword();

    void onLoadStart();

    void reload();
}
