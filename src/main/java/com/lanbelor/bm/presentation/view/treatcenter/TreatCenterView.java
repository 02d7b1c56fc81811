/*
 * Contract a treat-center screen meets for its presenter: supplying the center id, starting a pull
 * refresh, and showing doctors by replacing or appending them.
 */
package com.lanbelor.bm.presentation.view.treatcenter;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import java.util.List;

public interface TreatCenterView extends RefreshableView {

    String getTreatCenterId();

    void onPullRefresh();

    void showDoctors(List<IDoctorModel> doctorModels, boolean append);

    void clearList();

}
