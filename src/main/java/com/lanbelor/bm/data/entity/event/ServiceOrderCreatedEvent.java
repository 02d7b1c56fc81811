/*
 * Event that carries the details of a newly created consultation order: the doctor, the order id,
 * the price, the disease and a description.
 */
package com.lanbelor.bm.data.entity.event;

public class ServiceOrderCreatedEvent{
    public String doctorId;
    public String orderId;
    public double price;
    public String disease;
    public String description;
    /**
     * Set by the field initializer, not by the constructor, so every instance starts with this
     * fixed label; it is public and can be overwritten.
     */
    public String title = "购买了图文咨询订单";

    public ServiceOrderCreatedEvent(String doctorId, String orderId, double price, String disease, String description) {
        this.doctorId = doctorId;
        this.orderId = orderId;
        this.price = price;
        this.disease = disease;
        this.description = description;
    }
}
