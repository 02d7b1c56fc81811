/*
 * Prescription order type, online payment or pharmacy, carrying the string code "1" or "2".
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 处方订单类型
 */

public enum  PrescriptionOrderType {

    ONLINE_PAY("1"),
    MEDICINE_STORE("2");

    public String type;

    public String getType() {
        return type;
    }

    private PrescriptionOrderType(String type) {
        this.type = type;
    }
}
