/*
 * Bank credit card record for a user that holds card, identity and phone numbers. Gson reads
 * createdTime from the createTime key as a Date.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 信用卡
 */
public class CreditCard {
    public String id;
    public String bankName;
    public String bankCode;
    public String username;
    public String idCardNo;
    public String creditCardNo;
    public String userPhone;
    public String uid;
    @SerializedName("createTime")
    public Date createdTime;
    public int validated;
}
