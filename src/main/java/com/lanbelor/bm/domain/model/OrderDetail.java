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
}
