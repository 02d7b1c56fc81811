package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Keyword results, which can be reloaded; onLoadStart runs as each load starts.
 */
public interface DiseaseEmptyView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    String getKeyword();

    void onLoadStart();

    void reload();
}
