package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Search results for the entered text, shown after progress.
 */
public interface DiseaseProgressView {
    void showProgress();

    void showSearchResults(List<Object> diseases);

    String getSearchText();
}
