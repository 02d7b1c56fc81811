package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.data.entity.ServiceStatus;

/**
 * Supplies a doctor id and accepts the doctor's ServiceStatus in return.
 */
public interface ServiceStatusView {
    String getDoctorId();
    void setServiceStatus(ServiceStatus appraiseModels);
}
