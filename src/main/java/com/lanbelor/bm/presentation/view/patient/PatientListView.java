/*
 * Paged patient list: the presenter reads the page size, loaded count and uid, and pushes each
 * page along with a flag saying whether more pages exist.
 */
package com.lanbelor.bm.presentation.view.patient;

import com.lanbelor.bm.presentation.model.IPatientModel;

import java.util.List;

public interface PatientListView {

    void showPatients(List<IPatientModel> patientModels, boolean hasMore);
    void refresh();

    int getPageSize();
    int getLoadedCount();

    String getUid();

    void finishRefreshing();
}
