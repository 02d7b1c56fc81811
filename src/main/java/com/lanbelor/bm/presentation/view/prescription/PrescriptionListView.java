package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.data.entity.enums.RefreshType;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;

import java.util.List;

/**
 * 处方列表View
 */
public interface PrescriptionListView {

    /**
     * 正在加载
     */
    void showLoading();

    /**
     * Receives a batch plus a flag for whether more follow. onLoadError and onLoadFailed cover a
     * failed request and a failed result.
     */
    void onPrescriptionData(List<IPrescriptionModel> morePrescriptions, boolean showNext);

    void showError(String msg);

    void refresh();

    int getLoadedCount();

    String getUid();

    int getPageSize();

    String getYearMonth();

    PrescriptionState getState();

    RefreshType getRefreshType();

    void onRequestStart();

    void onRequestFinish();

    String getKeyword();

    void onLoadError();

    void onLoadFailed();

    void finishRefreshing();
}
