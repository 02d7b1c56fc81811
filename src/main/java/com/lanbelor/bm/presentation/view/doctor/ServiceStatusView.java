package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.data.entity.ServiceStatus;

/**
 * Supplies a status name and accepts a ServiceStatus in return.
 */
public interface ServiceStatusView {
    String getServiceStatusName();
    void setServiceStatus(ServiceStatus appraiseModels);
}
