/*
 * Bill or points entry mapped by Gson from snake_case keys such as pay_points and order_no. Gson
 * parses pay_datetime into a Date, and payType and type stay as raw integer codes.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Bill {
    public double balance;
    @SerializedName("pay_points")
    public double currency;
    @SerializedName("pay_class")
    public int payType;
    @SerializedName("u_id")
    public String uid;
    @SerializedName("pay_datetime")
    public Date createdTime;
    @SerializedName("pay_points_explain")
    public String name;
    @SerializedName("pay_points_state")
    public int type;
    @SerializedName("order_no")
    public String orderId;
    @SerializedName("order_class")
    public String orderSource;
}
