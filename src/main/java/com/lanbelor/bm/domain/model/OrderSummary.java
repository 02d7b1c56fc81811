/*
 * Short order row for lists: doctor, title, time, count, price, discount and an integer status.
 */
package com.lanbelor.bm.domain.model;

import java.util.Date;

public class OrderSummary {
    public String orderId;
    public String doctorId;
    public String doctorName;
    public String title;
    public Date createTime;
    public int count;
    public double price;
    public double discount;
    public int status;
}
