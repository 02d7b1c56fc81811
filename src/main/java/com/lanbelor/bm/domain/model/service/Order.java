/*
 * Service order tying a patient's OrderDetail to the ordered service item and service, with
 * integer order and pay states.
 */
package com.lanbelor.bm.domain.model.service;

import com.lanbelor.bm.domain.model.OrderDetail;

import java.util.Date;

public class Order {
    public String id;
    public Date createTime;
    public int status;
    public int payStatus;
    public String remark;
    public int count;
    public OrderDetail patient;
    public ServiceOrderDto serviceItem;
    public Service2 service;
}
