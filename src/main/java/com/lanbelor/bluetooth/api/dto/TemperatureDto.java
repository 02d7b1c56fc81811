/*
 * Mutable holder for one temperature reading, with its times kept as long values.
 */
package com.lanbelor.bluetooth.api.dto;

public class TemperatureDto {
    public String userId;
    public String deviceMac;
    public String unit;
    public long measureTime;
    public long createdAt;
    public double value;
    public String note;
}
