/*
 * Hospital record from JSON with optional map coordinates and a list of Department entries read
 * from the department key.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hospital {
    public String id;

    @SerializedName("propertyType")
    public String type;

    public String name;
    public String location;
    public String level;

    @SerializedName("tel")
    public String telephone;

    public String address;

    /* 医院坐标, 地图上的标记 */
    public Double latitude;
    public Double longitude;

    @SerializedName("introduction")
    public String description;

    /*医院科室列表*/
    @SerializedName("department")
    public List<Department> departments;
}
