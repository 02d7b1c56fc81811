/*
 * Service offered by a doctor, with a category id, name, description and price, plus integer open
 * and audit statuses read from snake_case keys.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Service {

    public String id;

    @SerializedName("cateId")
    public String type;

    public String props;

    @SerializedName("serviceName")
    public String name;

    @SerializedName("serviceDescription")
    public String desc;

    @SerializedName("open_status")
    public int openStatus;

    @SerializedName("check_status")
    public int auditStatus;

    public double price;

    public Doctor doctor;
}
