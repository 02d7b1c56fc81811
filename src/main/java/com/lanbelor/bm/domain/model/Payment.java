/*
 * Payment request: total amount, pay data, delivery address and priced line items.
 */
package com.lanbelor.bm.domain.model;

import com.lanbelor.bm.data.entity.OrderPay;

import java.util.List;

public class Payment {
    public double amount;
    public OrderPay pay;
    public String id;
    public AddressModel2 location;
    public List<PriceItem> items;
}
