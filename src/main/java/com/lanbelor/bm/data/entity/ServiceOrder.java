/*
 * Service order with the price, status codes, creation and confirmation times, buyer contact,
 * payment method, an optional prescription and the Service bought.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ServiceOrder {

    public String orderId;
    public double price;

    public String orderSurplus;
    public int status;
    /*是否显示*/
    public int isShow;

    /*订单创建时间*/
    public Date orderCreateTime;
    /*订单确认时间*/
    public Date orderConfirmTime;

    /**
     * Gson fills this from the user key as a plain id string, not as a nested object.
     */
    @SerializedName("user")
    public String userId;

    public int tradingMode;

    public String checkId;

    public String orderUserName;

    public String tel;
    /*支付方式*/
    public String orderPay;
    /*服务类型*/
    public int consumeType;

    /**
     * 是否开处方
     */
    public int isOpenPrescription;
    /**
     * 处方信息
     */
    public Prescription prescriptionInfo;

    /*患者的病史*/
    public Object medicalHistory;

    /*服务*/
    public Service service;
}
