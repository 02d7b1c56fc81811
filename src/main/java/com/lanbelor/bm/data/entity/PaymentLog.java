/*
 * Payment log entry where the integral key is read as price and createTime is parsed as a Date.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PaymentLog {

    @SerializedName("paymentLogID")
    public String id;

    @SerializedName("integral")
    public double price;

    public String title;
    public int type;
    public Date createTime;
}
