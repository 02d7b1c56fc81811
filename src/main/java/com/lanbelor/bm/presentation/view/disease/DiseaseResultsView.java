package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Keyword results shown after a loading state.
 */
public interface DiseaseResultsView {
    void showLoading();

    void showDiseases(List<Object> diseases);

    String getKeyword();
}
