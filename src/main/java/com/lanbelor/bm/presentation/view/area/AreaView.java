/*
 * Callbacks through which an area presenter drives a view: delivering the area list, signalling
 * request progress and reporting each stage of a location lookup.
 */
package com.lanbelor.bm.presentation.view.area;

import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.model.impl.IdName;

import java.util.List;

public interface AreaView {

    void onArea(List<IdName> areas);

    void startRequest();

    void onLocation(Location city);

    void locationFailed();

    void locationing();

    void onStartLocation();

    void finishRequest();
}
