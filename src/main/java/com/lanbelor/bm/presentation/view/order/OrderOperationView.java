package com.lanbelor.bm.presentation.view.order;

import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Order screen that also shows an appraisal and controls its own loading indicators and reload.
 */
public interface OrderOperationView {
    public String getOrderNo();

    /**
     * 显示服务单评论视图界面
     * @param appraiseModel
     */
    public void showAppraise(IServiceAppraiseModel appraiseModel);
    /**
     * 显示服务单
     * @param orderModel
     */
    public void showOrder(IServiceOrderModel orderModel);
    public void showMessage(String message);
    public void showAppraiseLoading();
    public void hideAppraiseLoading();
    public void showLoading();
    public void hideLoading();
    public void reloadData();
}
