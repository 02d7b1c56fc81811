/*
 * User appraisal of a service order that links the patient, service and order and carries the text
 * and three integer scores.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ServiceAppraise {

    public String id;

    /*用户*/
    public Patient patient;
    /*服务*/
    public Service service;
    /*订单*/
    public ServiceOrder order;

    public String content;
    /*服务评分*/
    public int serviceScore;
    /*疗效评分*/
    public int efficacyScore;
    /*综合评分*/
    public int comprehensiveScore;

    /**
     * The annotation names the same key as the field, so it changes nothing.
     */
    @SerializedName("createTime")
    public Date createTime;
}
