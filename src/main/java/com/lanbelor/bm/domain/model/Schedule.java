/*
 * Bookable slot: date and time slot as strings, fee, capacity and last update time.
 */
package com.lanbelor.bm.domain.model;

import java.util.Date;

public class Schedule {
    public String date;
    public String timeSlot;
    public double fee;
    public int capacity;
    public Date updateTime;
}
