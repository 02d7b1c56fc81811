/*
 * Contract a presenter drives: one call starts loading, then one callback per list of id-title
 * items to render.
 */
package com.lanbelor.bm.presentation.view.common;

import com.lanbelor.bm.presentation.model.impl.IdTitleModelImpl;

import java.util.List;

public interface ServicePropertyView {
    void loadProperties();

    void showWeekDays(List<IdTitleModelImpl> weekDays);

    void showDoctorTitles(List<IdTitleModelImpl> doctorTitles);

    void showHospitalLevels(List<IdTitleModelImpl> hospitalLevels);

    void showDepartments(List<IdTitleModelImpl> departments);
}
