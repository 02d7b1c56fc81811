package com.lanbelor.bm.presentation.view.order;

/**
 * Order screen that hands over the patient id and appraisal values, shows messages through setTitle, and controls loading.
 */
public interface OrderInfoView {
    public String getPatientId();

    public void setTitle(String title);

    public String getOrderNo();

    public String getStatusText();

    public int getPageIndex();
    public int getPageSize();
    public int getTotalCount();
    public void showLoading();
    public void hideLoading();
    public void refresh();
}
