/*
 * Contract for a paged list of one drugstore's branches. It supplies the drugstore id and loaded
 * count, receives branches with a show-next flag or an empty result, and reports loading, errors
 * and refresh states.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;

import java.util.List;

public interface MedicineStoreBranchView {
    void showLoading();

    void onBranchData(List<IMedicineStoreBranchModel> branchModels, boolean showNext);

    void showError(String msg);

    void pullToRefresh();

    int getLoadedCount();

    String getDrugstoreId();

    void onNoData();

    void onLoadStart();

    void onLoadFinish();

    void onLoadError();

    void onLoadFailed();

    void enablePush();

    void finishRefreshing();
}
