package com.lanbelor.im.impl.rongim.data.entity.event;

import java.io.Serializable;

/**
 * Asks to open the detail of an order.
 */
public class ViewOrderDetailEvent implements Serializable {
    public String orderId;

    public ViewOrderDetailEvent(String orderId) {
        this.orderId = orderId;
    }
}
