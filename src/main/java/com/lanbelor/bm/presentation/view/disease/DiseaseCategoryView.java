package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Disease list for one category, with an empty state.
 */
public interface DiseaseCategoryView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    void showEmpty();

    String getCategoryName();

    void reload();
}
