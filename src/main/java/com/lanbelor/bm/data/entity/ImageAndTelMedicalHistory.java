/*
 * Medical history variant that adds purposes, a description, images, a disease and an allergy
 * history to the base ids and patient.
 */
package com.lanbelor.bm.data.entity;

import java.util.List;

public class ImageAndTelMedicalHistory extends MedicalHistory {
    public List<String> purpose;
    public String description;
    public List<String> images;
    public String disease;
    public String allergyHistory;
}
