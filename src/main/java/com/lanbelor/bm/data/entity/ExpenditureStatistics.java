/*
 * Holds a raw expenditure total; total() divides it by 100, so a stored 2550 gives 25.5.
 */
package com.lanbelor.bm.data.entity;

public class ExpenditureStatistics {
    private double total;

    public ExpenditureStatistics() {

    }

    public double total() {
        return total / 100;
    }
}
