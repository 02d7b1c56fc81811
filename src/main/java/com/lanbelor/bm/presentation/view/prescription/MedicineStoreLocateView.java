/*
 * Contract for finding stores near the user. The view supplies a location stream and medicine ids,
 * receives matching stores, and can show a permission dialog.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;

import java.util.List;

import rx.Observable;

public interface MedicineStoreLocateView {
    Observable<Location> location();

    void beginRequest();

    List<String> medicineIds();

    void onData(List<IMedicineStoreSelectModel> m);

    void finishRequest();

    void showPermissionDialog();
}
