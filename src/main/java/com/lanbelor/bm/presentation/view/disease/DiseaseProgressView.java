package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Search results for the entered text; binding asks the view to reload them.
 */
public interface DiseaseProgressView {
    void reload();

    void showSearchResults(List<Object> diseases);

    String getSearchText();
}
