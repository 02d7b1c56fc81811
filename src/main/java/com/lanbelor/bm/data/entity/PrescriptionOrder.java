/*
 * Prescription order with a goods list, a price, a shipping Address and an OrderPay payment, each
 * read from a renamed JSON key.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrescriptionOrder {
    @SerializedName("orderId")
    public String id;
    @SerializedName("goods")
    public List<Goods> goodses;
    public double price;
    @SerializedName("shoppingAddress")
    public Address address;
    @SerializedName("orderPay")
    public OrderPay payment;
}
