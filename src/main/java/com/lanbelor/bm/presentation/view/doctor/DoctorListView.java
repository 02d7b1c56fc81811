/*
 * Contract for a refreshable screen that shows untyped rows, refreshes, and supplies the doctor id
 * used for loading.
 */
package com.lanbelor.bm.presentation.view.doctor;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

public interface DoctorListView extends RefreshableView {

    void showItems(List<Object> items, boolean refresh);

    String getDoctorId();

    void refresh();

}
