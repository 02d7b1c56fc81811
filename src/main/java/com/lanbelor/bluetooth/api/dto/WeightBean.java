package com.lanbelor.bluetooth.api.dto;

/**
 * Transfer object for one weight measurement with its body-composition values, beside HeartRateDto and
 * TemperatureDto, under the Weight entity's names (WeightMapper): userId is the record's id, deviceMac
 * the owner it is measured for, note the device, date the measurement date text.
 */
public class WeightBean {
    public String userId;
    public String deviceMac;
    public String note;
    public String date;
    public double weight;
    public double bmi;
    public double bmr;
    public double fat;
    public double visceralFat;
    public double muscle;
    public double water;
    public double bone;
}
