package com.lanbelor.bm.presentation.view.order;

/**
 * Order screen that hands over the user id and appraisal values, shows messages through showMessage, and controls loading.
 */
public interface OrderInfoView {
    public String getUid();

    public void showMessage(String message);

    public String getOrderNo();

    public String getComment();

    public int getServiceScore();
    public int getDoctorScore();
    public int getAttitudeScore();
    public void showLoading();
    public void hideLoading();
    public void onEvaluated();
}
