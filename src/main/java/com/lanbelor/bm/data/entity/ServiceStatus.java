/*
 * Groups four ServiceCategoryStatus values, one per service category. from() builds them from a
 * map of keys to open states.
 */
package com.lanbelor.bm.data.entity;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;

import java.io.Serializable;
import java.util.Map;

/**
 * 各服务类别的状态，
 * {@link com.lanbelor.bm.data.entity.ServiceCategoryStatus}
 */
public class ServiceStatus implements Serializable {
    public ServiceCategoryStatus tel;
    public ServiceCategoryStatus imgText;
    public ServiceCategoryStatus outpatient;
    public ServiceCategoryStatus operation;

    public static ServiceStatus from(Map<String, Integer> status) {
        ServiceStatus serviceStatus = new ServiceStatus();
        // A null map gives an object with all four fields null, and so does a map that has none of
        // the four keys.
        if (status != null) {
            // Unknown keys are ignored. For example, {tel=1, imageText=0} sets tel and imgText and
            // leaves outpatient and operation null.
            for (String statusKey : status.keySet()) {
                // A null Integer here throws NullPointerException when it is unboxed into the
                // constructor's int argument.
                Integer statusValue = status.get(statusKey);
                if ("tel".equals(statusKey)) {
                    serviceStatus.tel = new ServiceCategoryStatus(ServiceCategory.TEL_SERVICE, statusValue);
                } else if ("imageText".equals(statusKey)) {
                    serviceStatus.imgText = new ServiceCategoryStatus(ServiceCategory.IM_SERVICE, statusValue);
                } else if ("outpatient".equals(statusKey)) {
                    serviceStatus.outpatient = new ServiceCategoryStatus(ServiceCategory.OUTPATIENT_SERVICE, statusValue);
                } else if ("operation".equals(statusKey)) {
                    serviceStatus.operation = new ServiceCategoryStatus(ServiceCategory.OPERATION_SERVICE, statusValue);
                }
            }
        }
        return serviceStatus;
    }
}
