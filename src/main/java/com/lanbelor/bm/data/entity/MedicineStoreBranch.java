/*
 * Drugstore branch entry in which Gson accepts alternate keys for the id, name and contact number,
 * so either naming fills the same fields.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class MedicineStoreBranch {
    /**
     * When both ebId and id appear in one object, Gson keeps whichever comes last in the JSON.
     */
    @SerializedName(value = "ebId", alternate = "id")
    public String id;
    @SerializedName("eid")
    public String eid;
    @SerializedName("sn")
    public String sn;
    @SerializedName("uId")
    public String uid;
    /**
     * Coordinates, coordinate and distance are all kept as strings, so they must be parsed before
     * any arithmetic.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("coordinate")
    public String coordinate;
    @SerializedName(value = "name", alternate = "branchName")
    public String name;
    @SerializedName(value = "branchMobile", alternate = "tel")
    public String contactNumber;
    @SerializedName("city")
    public String area;
    @SerializedName("address")
    public String address;
    @SerializedName("userName")
    public String userName;
    @SerializedName("enterpriseName")
    public String enterpriseName;
    @SerializedName("distance")
    public String distance;
}
