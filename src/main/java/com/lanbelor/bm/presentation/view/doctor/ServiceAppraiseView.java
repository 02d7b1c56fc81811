package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;

import java.util.List;

public interface ServiceAppraiseView {
    void reload();
    void showAppraises(List<IServiceAppraiseModel> appraises);

    /**
     * The doctor's id is read from the view through this getter.
     */
    String getDoctorId();
}
