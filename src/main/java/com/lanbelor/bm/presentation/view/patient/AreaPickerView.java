/*
 * View contract for loading area choices and then showing them, wrapped between the calls to
 * showLoading and hideLoading.
 */
package com.lanbelor.bm.presentation.view.patient;

import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import java.util.List;

public interface AreaPickerView {

    void showLoading();

    void showAreas(List<IAreaModel> areaModels);

    void hideLoading();

}
