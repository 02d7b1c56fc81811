/*
 * Contract for a refreshable screen that shows hospital id-name pairs and untyped rows, reloads,
 * and supplies query parameters and an int status.
 */
package com.lanbelor.bm.presentation.view.doctor;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

public interface DepartmentForDoctorView extends RefreshableView {

    void showHospitals(List<IdName> model);

    void reload();

    void showItems(List<Object> items, boolean refresh);

    RecommendQueryParams getQueryParams();

    int getStatus();

}
