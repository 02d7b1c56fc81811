/*
 * Payment details for an order, held as four strings, in a class that can be serialized whole.
 */
package com.lanbelor.bm.data.entity;

import java.io.Serializable;

public class OrderPay implements Serializable {
    public String paySerialNumber;
    public String paySanmiSn;
    public String payPrice;
    public String payClass;
}
