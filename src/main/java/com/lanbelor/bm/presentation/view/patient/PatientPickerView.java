/*
 * Patient picker that receives paged patients with a flag for more pages, plus loading, refresh
 * and title hooks.
 */
package com.lanbelor.bm.presentation.view.patient;

import com.lanbelor.bm.presentation.model.IPatientModel;

import java.util.List;

public interface PatientPickerView {
    void showPatients(List<IPatientModel> patientModels, boolean hasMore);
    void showLoading();
    void refresh();
    int getPageSize();

    String getTitle();

    void hideLoading();

    void finishRefreshing();
}
