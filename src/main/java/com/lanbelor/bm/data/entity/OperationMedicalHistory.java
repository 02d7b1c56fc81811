/*
 * Medical history variant that adds a description and a list of image strings.
 */
package com.lanbelor.bm.data.entity;

import java.util.List;

public class OperationMedicalHistory extends MedicalHistory {
    public String description;
    public List<String> images;
}
