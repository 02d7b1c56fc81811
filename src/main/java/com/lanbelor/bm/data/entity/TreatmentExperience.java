package com.lanbelor.bm.data.entity;

/**
 * One "consulting experience" tag of a doctor. The web API sends the total number of cases only
 * once, so the first item carries it in number and the others hold 0.
 */
public class TreatmentExperience {
    public String text;
    public int number;

    public TreatmentExperience(String text, int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public String toString() {
        return text;
    }
}
