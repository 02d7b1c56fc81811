/*
 * Four status values: NONE, SUCCESS, FAILED and ERROR.
 */
package com.lanbelor.bm.presentation.view.im.impl.status;

public enum StartOrderStatus {
    NONE,
    SUCCESS,
    FAILED,
    ERROR
}
