package com.lanbelor.bm.presentation.view.doctor;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import java.util.List;

public interface HospitalListView extends RefreshableView {
    /**
     * Area name, hospital name, type and status are all read from the view.
     */
    void showHospitals(List<IHospitalModel> models,boolean refresh);

    String getAreaName();

    void reload();

    int getType();

    String getHospitalName();

    int getStatus();
}
