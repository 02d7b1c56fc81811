/*
 * One prescribed medicine with its prices, quantity, doctor's advice, usage text and the supplying
 * enterprise name.
 */
package com.lanbelor.bm.data.entity;

public class MedicineUsage {
    public String id;

    public String medicinalName;

    public String meId;
    public String specifications;
    public double sysPrice;

    public double marketPrice;
    public int quantity;
    public String doctorAdvice;

    public String enterpriseName;

    public String usage;
}
