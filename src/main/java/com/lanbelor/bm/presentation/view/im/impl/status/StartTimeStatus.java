/*
 * Three values: NONE, NULL and NOTNULL.
 */
package com.lanbelor.bm.presentation.view.im.impl.status;

public enum StartTimeStatus {
    NONE,
    NULL,
    NOTNULL
}
