package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Keyword search results, with an empty state.
 */
public interface DiseaseKeywordView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    String getKeyword();

    void showEmpty();

    void reload();
}
