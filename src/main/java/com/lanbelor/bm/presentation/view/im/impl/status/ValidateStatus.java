/*
 * Four status values plus a shared error-message string constant.
 */
package com.lanbelor.bm.presentation.view.im.impl.status;

public enum ValidateStatus {
    NONE, SUCCESS,
    FAILED, ERROR;
    public static final String ERROR_MESSAGE = "校验订单失败";
}
