/*
 * Medical history variant that adds an appointment time and a hospitalized flag, both kept as
 * strings.
 */
package com.lanbelor.bm.data.entity;

public class OutpatientMedicalHistory extends MedicalHistory {
    public String appointmentTime;
    public String isHospitalized;
}
