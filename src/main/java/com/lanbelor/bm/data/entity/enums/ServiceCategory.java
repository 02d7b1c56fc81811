/*
 * Service categories, each with a position index, a server id string and a display name;
 * ALL_SERVICE alone has a null id.
 */
package com.lanbelor.bm.data.entity.enums;

import com.bm.lib.common.android.common.file.CommonUtils;

/**
 * 服务分类<br>
 *
 */
public enum  ServiceCategory {

    ALL_SERVICE(0, null, "全部服务"),
    IM_SERVICE(1, "S-00-01-02", "图文咨询"),
    TEL_SERVICE(2, "S-00-01-01", "电话咨询"),
    OUTPATIENT_SERVICE(3, "S-00-01-03", "门诊预约"),
    OPERATION_SERVICE(4, "S-00-01-04", "手术预约"),
    QUICK_PRESCRIPTION(5,"S-00-01-05", "快速处方");

    public final int index;
    public final String id;
    public final String name;

    ServiceCategory(int index, String id, String name) {
        this.index = index;
        this.id = id;
        this.name = name;
    }

    /**
     * A blank id maps to ALL_SERVICE. Any other id is compared exactly against the non-blank ids,
     * so "S-00-01-01" gives TEL_SERVICE, while an unknown id gives null.
     */
    public static ServiceCategory fromId(String id) {
        if (CommonUtils.isBlank(id)) {
            return ServiceCategory.ALL_SERVICE;
        } else {
            ServiceCategory[] servicesTypes = values();
            for (ServiceCategory servicesType : servicesTypes) {
                // Skips ALL_SERVICE, whose null id would otherwise throw on equals.
                if (!CommonUtils.isBlank(servicesType.id)) {
                    if (servicesType.id.equals(id)) {
                        return servicesType;
                    }
                }
            }
            return null;
        }
    }

}
