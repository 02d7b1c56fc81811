/*
 * Order line item holding the medicine name, the system price read as discountPrice, the market
 * price, the quantity and the specification text.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Goods {

    @SerializedName("medicinalName")
    public String name;

    @SerializedName("sysPrice")
    public double discountPrice;

    public double marketPrice;
    public int quantity;

    @SerializedName("specifications")
    public String standard;
}
