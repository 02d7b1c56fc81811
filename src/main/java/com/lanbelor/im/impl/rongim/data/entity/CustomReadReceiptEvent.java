/*
 * Immutable event that pairs an order id with a time value for a read receipt.
 */
package com.lanbelor.im.impl.rongim.data.entity;

public class CustomReadReceiptEvent {

    public final String orderId;
    public final long time;

    public CustomReadReceiptEvent(String orderId, long time) {
        this.orderId = orderId;
        this.time = time;
    }

}
