/*
 * A screen that supplies a patient id and then shows or clears that patient's medical history.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;

public interface MedicalHistoryView {
    void showMedicalHistory(IMedicalHistoryModel historyModel);

    String getPatientId();

    void clearHistory();
}
