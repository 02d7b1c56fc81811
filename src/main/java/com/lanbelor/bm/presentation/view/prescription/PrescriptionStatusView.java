package com.lanbelor.bm.presentation.view.prescription;

/**
 * setOrderId is the only setter. The four String getters are read from the implementer.
 */
public interface PrescriptionStatusView {

    void showLoading();

    void hideLoading();

    void onRefresh();

    void onLoadMore();

    String getStatus();

    String getOrderId();

    String getName();

    String getPhone();

    void setOrderId(String uuid);
}
