package com.lanbelor.bm.presentation.view.disease;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

/**
 * Results for an area and keyword, which binding asks the view to reload; showError runs when a
 * load fails.
 */
public interface DiseaseResultView extends RefreshableView {
    void showDiseases(List<Object> data, boolean showMore);

    String getAreaName();

    String getKeyword();

    void showError();

    void reload();
}
