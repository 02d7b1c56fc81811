package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * The status of an order changed.
 */
public class OrderStatusChangedEvent implements Serializable {
    public String orderId;
    public String orderStatus;

    public OrderStatusChangedEvent(String orderId, String orderStatus) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }
}
