package com.lanbelor.bm.domain.model;

/**
 * One medicine line of a prescription in the domain layer (MedicineUsageMapper to/from
 * data.entity.MedicineUsage, MedicineUsageConverter to/from the screen model).
 */
public class MedicineUsage2 {
    public String id;
    public String meId;
    public String medicineId;
    public String medicineName;
    public String medicinalName;
    public String enterpriseName;
    public String specifications;
    public String usage;
    public String dosage;
    public String frequency;
    public String timing;
    public double singleDose;
    public double totalDose;
    public String remark;
    public String doctorAdvice;
    public int quantity;
    public double marketPrice;
    public double sysPrice;
}
