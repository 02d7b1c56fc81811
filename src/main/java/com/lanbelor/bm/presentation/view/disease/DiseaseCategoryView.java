package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Disease list for one disease name (the keyword); onLoadStart runs as each load starts.
 */
public interface DiseaseCategoryView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    void onLoadStart();

    String getKeyword();

    void reload();
}
