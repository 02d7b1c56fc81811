/*
 * Contract for a screen that shows a department list with loading state and hospital name.
 */
package com.lanbelor.bm.presentation.view.depart;

import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

public interface DepartmentSelectView {
    void displayLoading();

    void displayDepartments(List<IdName> departList);

    void dismissLoading();

    String getHospitalName();
}
