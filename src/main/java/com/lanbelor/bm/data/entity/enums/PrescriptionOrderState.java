/*
 * Prescription order states with no attached codes or text, only constant names.
 */
package com.lanbelor.bm.data.entity.enums;

/**
 * 处方订单状态
 */

public enum PrescriptionOrderState {
    UNKNOWN,
    WAIT_BUY,
    CHECKING,
    CHECK_FAILED,
    WAIT_PAY,
    PAID,
    WAIT_TAKE_MEDICINE,
    COMPLETED,
    OUT_DATE;


}
