/*
 * Contract for drawing one express tracking entry into a parent view group from its model.
 */
package com.lanbelor.bm.presentation.adapter.express;

import android.view.ViewGroup;

import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

/**
 * 快递跟踪信息绘制
 */
public interface TrackRenderer {

    void render(ViewGroup parent, ITrackModel model);

}
