/*
 * Adds an observable selected flag, set with a plain boolean, to the pharmacy branch model.
 */
package com.lanbelor.bm.presentation.model.prescription;

import com.ogaclejapan.rx.binding.RxProperty;

public interface IMedicineStoreBranchSelectModel extends IMedicineStoreBranchModel {
    RxProperty<Boolean> getSelected();

    void setSelected(boolean selected);
}
