/*
 * Adds an observable selected flag, set with a plain boolean, to the pharmacy model.
 */
package com.lanbelor.bm.presentation.model.prescription;

import com.ogaclejapan.rx.binding.RxProperty;

public interface IMedicineStoreSelectModel extends IMedicineStoreModel {
    RxProperty<Boolean> getSelected();

    void setSelected(boolean selected);
}
