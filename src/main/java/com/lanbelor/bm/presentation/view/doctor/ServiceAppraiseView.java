package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;

import java.util.List;

public interface ServiceAppraiseView {
    void showLoading();
    void showAppraises(List<IServiceAppraiseModel> appraises);

    /**
     * The service name is read from the view through this getter.
     */
    String getServiceName();
}
