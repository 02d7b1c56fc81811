/*
 * Contract for showing one disease, a text message, and loading state.
 */
package com.lanbelor.bm.presentation.view.disease;

import com.lanbelor.bm.presentation.model.IDiseaseModel;

public interface DiseaseListView {

    void showLoading();

    void showDisease(IDiseaseModel disease);

    void showMessage(String message);

    void hideLoading();
}
