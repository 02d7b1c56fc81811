/*
 * Contract for a screen that loads and shows TreatmentExperience entries for the doctor id it
 * supplies.
 */
package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.data.entity.TreatmentExperience;

import java.util.List;

public interface TreatmentExperienceView {
    void loadData();
    void showExperiences(List<TreatmentExperience> experiences);

    String getDoctorId();
}
