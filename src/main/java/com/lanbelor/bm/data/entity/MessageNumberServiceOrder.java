/*
 * Service order that adds the number of messages still remaining.
 */
package com.lanbelor.bm.data.entity;

public class MessageNumberServiceOrder extends ServiceOrder {
    public int remainingMessageNumber;
}
