/*
 * Patient profile where Gson reads gender from sex, birthday from birthDate as a Date, and userId
 * from userID.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 就诊人或患者
 */
public class Patient {
    /*就诊人ID*/
    public String id;
    @SerializedName("sex")
    public String gender;
    public double height;
    public String name;
    @SerializedName("birthDate")
    public Date birthday;
    public String relationship;
    public String avatar;
    public String mobile;

    @SerializedName("userID")
    public String userId;

    /**
     * The age is stored on its own, apart from birthday, and nothing here keeps the two in step.
     */
    public int age;

    /*省份*/
    public String province;
    /*市*/
    public String city;
    /*区*/
    public String district;
}
