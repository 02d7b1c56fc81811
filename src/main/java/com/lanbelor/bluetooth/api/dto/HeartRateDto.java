/*
 * Plain mutable holder for one heart-rate reading, with start and end kept as Date values.
 */
package com.lanbelor.bluetooth.api.dto;

import java.util.Date;

public class HeartRateDto {
    public String userId;
    public String deviceMac;
    public String source;
    public Date startTime;
    public Date endTime;
    public int bpm;
    public String status;
    public String note;
}
