package com.lanbelor.bluetooth.api.dto;

/**
 * Transfer object for one weight measurement with its body-composition values, beside HeartRateDto and
 * TemperatureDto. date is the measurement date text stored with the Weight entity.
 */
public class WeightBean {
    public String userId;
    public String measureId;
    public String deviceCode;
    public String deviceMac;
    public String date;
    public double weight;
    public double bmi;
    public double bmr;
    public double basalMetabolism;
    public double bodyAge;
    public double bodyFat;
    public double fat;
    public double muscle;
    public double muscleMass;
    public double bone;
    public double protein;
    public double water;
    public double visceralFat;
    public String unit;
    public String note;
    public String remark;
}
