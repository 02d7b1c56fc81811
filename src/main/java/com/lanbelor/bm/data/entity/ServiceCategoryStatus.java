/*
 * Open state and price of one service category. The two-argument constructor copies the id and
 * name from a ServiceCategory enum value.
 */
package com.lanbelor.bm.data.entity;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务类别状态
 *
 * @see com.lanbelor.bm.data.entity.ServiceStatus
 */
public class ServiceCategoryStatus implements Serializable {
    @SerializedName("cate_id")
    public String categoryId;
    public double price;
    @SerializedName("cateName")
    public String categoryName;
    public int isOpen;

    public ServiceCategoryStatus() {

    }

    /**
     * Price stays 0 on this path, and a null category throws NullPointerException at category.id.
     */
    public ServiceCategoryStatus(ServiceCategory category, int isOpen) {
        this.categoryId = category.id;
        this.categoryName = category.name;
        this.isOpen = isOpen;
    }
}
