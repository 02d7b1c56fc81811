/*
 * Base medical history that links a patient to prescription and order ids; the subclasses add
 * their own details.
 */
package com.lanbelor.bm.data.entity;

public class MedicalHistory {

    public String id;
    public String prescriptionId;
    public String orderId;
    public Patient patient;
}
