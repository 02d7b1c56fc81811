/*
 * Contract for a screen that shows a list of temperature models, can reload it and supplies its
 * title.
 */
package com.lanbelor.bluetooth.presentation.view.temp;

import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;

import java.util.List;

public interface TempListView {

    void showTemperatureList(List<ITemperatureModel> tempList);

    void reload();

    String getTitle();
}
