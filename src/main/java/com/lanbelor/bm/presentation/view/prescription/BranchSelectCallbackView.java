/*
 * Contract for a branch-selection screen that supplies its main store id and receives branch lists
 * and reload requests.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;

import java.util.List;

public interface BranchSelectCallbackView {
    void reload();

    void onBranchData(List<IMedicineStoreBranchModel> branchModels);

    String getMainStoreId();
}
