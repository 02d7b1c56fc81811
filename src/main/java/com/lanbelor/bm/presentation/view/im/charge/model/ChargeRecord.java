/*
 * A plain charge entry: when it happened, the amount and a number of days.
 */
package com.lanbelor.bm.presentation.view.im.charge.model;

import java.util.Date;

public class ChargeRecord {

    public Date time;
    public int amount;
    public int days;
}
