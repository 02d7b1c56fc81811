/*
 * Receives lists of hospitals, reports an integer type, and exposes a pull request.
 */
package com.lanbelor.bm.presentation.view.hospital;

import com.lanbelor.bm.presentation.model.IHospitalModel;

import java.util.List;

public interface HospitalListCallback {
    public void onData(List<IHospitalModel> hospitals);
    public int type();
    public void pull();
}
