/*
 * Shipping address record read by Gson, where several fields take other JSON keys, such as mobile
 * for phone and dependency for mainAddr; isDefault stays a string.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Address {
    public String id;
    public String zipCode;
    public String isDefault;
    @SerializedName("address")
    public String detailAddr;
    @SerializedName("userName")
    public String name;
    @SerializedName("mobile")
    public String phone;
    @SerializedName("userId")
    public String uid;
    @SerializedName("dependency")
    public String mainAddr;
}
