package com.lanbelor.bm.presentation.view.disease;

import java.util.List;

/**
 * Keyword results; binding asks the view to reload them.
 */
public interface DiseaseResultsView {
    void reload();

    void showDiseases(List<Object> diseases);

    String getKeyword();
}
