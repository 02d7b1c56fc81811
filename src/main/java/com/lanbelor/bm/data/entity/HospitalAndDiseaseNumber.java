/*
 * Pair of integer counts, one for diseases and one for hospitals.
 */
package com.lanbelor.bm.data.entity;

public class HospitalAndDiseaseNumber {
    public int disease;
    public int hospital;
}
