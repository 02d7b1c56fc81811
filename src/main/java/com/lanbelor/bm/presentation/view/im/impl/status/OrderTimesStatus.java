/*
 * Three values: NONE, REMAINING and FINISHED.
 */
package com.lanbelor.bm.presentation.view.im.impl.status;

public enum OrderTimesStatus{
    NONE,
    REMAINING,
    FINISHED
}
