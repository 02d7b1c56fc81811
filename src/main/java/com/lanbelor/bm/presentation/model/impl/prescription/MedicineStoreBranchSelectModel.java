/*
 * Adds an observable selected flag, starting false, to a store branch; the inherited writeToParcel
 * does not write it, so it does not survive parcelling.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class MedicineStoreBranchSelectModel extends MedicineStoreBranchModel implements IMedicineStoreBranchSelectModel {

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
