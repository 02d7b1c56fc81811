/*
 * Prescription with a diagnosis list, patient, doctor, department, medical history, medicine
 * usages and the dispensing drugstore. Gson builds all of these from nested JSON.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Prescription {
    public String id;
    @SerializedName("diseaseDiagnosis")
    public List<Disease> diseases;
    public String images;
    @SerializedName("prClass")
    public String type;

    /**
     * extras and medication are untyped Objects, so Gson fills them with generic maps or lists.
     */
    public Object extras;

    /**
     * This must match the server key harmacist exactly, or Gson leaves the field null.
     */
    @SerializedName("harmacist")
    public String pharmacist;

    @SerializedName("patientsComplain")
    public String patientComplains;

    @SerializedName("handlingSuggestion")
    public String suggestion;

    public String orderId;

    @SerializedName("orderClass")
    public int orderType;

    @SerializedName("orderStatus")
    public String orderStatus;

    public Doctor doctor;
    public Department department;
    public Patient patient;
    /**
     * Declared as the base MedicalHistory, so Gson fills only the base fields even when a
     * subclass's fields are present in the JSON.
     */
    @SerializedName("medicalHistoryModel")
    public MedicalHistory medicalHistory;
    @SerializedName("usageDosageModel")
    public List<MedicineUsage> medicineUsages;
    @SerializedName("drugstore")
    public MedicineStore medicineStore;

    @SerializedName("createTime")
    public Date createDate;

    public String status;

    public Object medication;
}
