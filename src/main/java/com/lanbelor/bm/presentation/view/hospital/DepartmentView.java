/*
 * Contract for a screen that loads and shows the departments belonging to a given hospital id and
 * type.
 */
package com.lanbelor.bm.presentation.view.hospital;

import com.lanbelor.bm.presentation.model.IDepartmentModel;

import java.util.List;

public interface DepartmentView {
    void load();
    void showDepartments(List<IDepartmentModel> departments);
    String getHospitalId();
    int getType();
}
