package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Keyword results with an empty state, which can be reloaded.
 */
public interface DiseaseEmptyView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    String getKeyword();

    void showEmpty();

    void reload();
}
