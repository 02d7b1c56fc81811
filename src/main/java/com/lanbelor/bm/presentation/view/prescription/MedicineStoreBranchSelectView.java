/*
 * Contract for a paged branch list that also submits a choice. It supplies the page size, loaded
 * count, store, drugstore, medicine, status and prescription values, receives pages with a
 * has-more flag, and reports loading and submission progress and outcomes.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;

import java.util.List;

public interface MedicineStoreBranchSelectView {
    int dataCount();

    void pull();

    void onData(List<IMedicineStoreBranchSelectModel> s, boolean hasMore);

    int pageSize();

    void beginRequest(String desc);

    void finishRequest();

    void finishRefreshing();

    void onErr();

    String mainStoreId();

    String drugstoreId();

    List<String> medicineIds();

    String status();

    String prescriptionId();

    void onSubmitSuccess();

    void beginSubmit();

    void finishSubmit();

    void showMessage(String msg);

    void onSubmitFail();

    void asFirstLoading();

    void onLoadFailed();
}
