/*
 * Order record merged with a patient profile: order, payment and amount fields first, then the
 * patient's personal and address data.
 */
package com.lanbelor.bm.domain.model;

import java.util.Date;

public class OrderDetail {
    public String id;
    public String code;
    public String userId;
    public String doctorId;
    public String payId;
    public String payType;
    public String title;
    public String description;
    public int count;
    public double amount;
    public Date createTime;
    public String status;
    public String remark;
    /* the patient fields PatientMapper copies from data.entity.Patient */
    public String name;
    public String gender;
    public String avatar;
    public double height;
    public Date birthday;
    public String relationship;
    public String province;
    public String city;
    public String district;
    public String mobile;
    /**
     * age is stored on its own; nothing in this class derives it from birthday.
     */
    public int age;
}
