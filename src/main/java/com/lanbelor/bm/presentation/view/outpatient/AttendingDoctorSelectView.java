/*
 * Contract for a paged, keyword-searchable doctor list: the view reports its keyword, shown count
 * and page size, and receives each loaded page to replace or append.
 */
package com.lanbelor.bm.presentation.view.outpatient;

import com.bm.lib.common.android.presentation.ui.RefreshableView;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import java.util.List;

public interface AttendingDoctorSelectView extends RefreshableView {

    /**
     * 显示医生列表
     */
    void showDoctors(List<IDoctorModel> entries, boolean loadMore);

    void refreshDoctors();

    String getKeyword();

    void onLoadStart();

    int getDoctorCount();

    int getPageSize();

}
