/*
 * Priced line item; total is stored as given, not computed from count and price here.
 */
package com.lanbelor.bm.domain.model;

public class PriceItem {
    public String name;
    public String unit;
    public int count;
    public double price;
    public double total;
}
