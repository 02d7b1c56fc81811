/*
 * Shipment tracking record. The data key is kept as an untyped Object, so Gson fills it with
 * generic maps or lists in whatever shape arrives.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Express {

    @SerializedName("trackingNo")
    public String id;

    @SerializedName("data")
    public Object trackList;

    public String address;
    public String phone;

    @SerializedName("uname")
    public String consignee;

    @SerializedName("expressage")
    public int type;

    @SerializedName("express_company")
    public String expressCompany;
}
