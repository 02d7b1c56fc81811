/*
 * Geographic position with a district, where province and city are read from the province_name and
 * city_name keys.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Location {
    public double longitude;
    public double latitude;
    public String district;
    @SerializedName("province_name")
    public String province;
    @SerializedName("city_name")
    public String city;
}
