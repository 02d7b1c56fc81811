/*
 * Adds an observable selected flag, starting false, to a medicine store; the inherited
 * writeToParcel does not write it, and the inherited CREATOR builds a plain MedicineStoreModel.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class MedicineStoreSelectModel extends MedicineStoreModel implements IMedicineStoreSelectModel {

    private RxProperty<Boolean> selected = RxProperty.of(false);

    @Override
    public RxProperty<Boolean> getSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }
}
