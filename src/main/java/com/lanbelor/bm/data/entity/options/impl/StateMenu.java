/*
 * Filter option for a prescription state whose display text comes from the selected state's desc.
 */
package com.lanbelor.bm.data.entity.options.impl;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.enums.OptionKind;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.data.entity.options.IOptionMenu;
import com.ogaclejapan.rx.binding.RxProperty;

public class StateMenu implements IOptionMenu {
    private OptionKind kind = OptionKind.STATE;
    private RxProperty<String> value = RxProperties.newProperty();
    private PrescriptionState state;

    @Override
    public OptionKind type() {
        return kind;
    }

    @Override
    public RxProperty<String> value() {
        // Copies state.desc into the shared property on every call. setState must run first
        // because state is read without a null check. setState does not update the property; only
        // the next call here does.
        value.set(state.desc);
        return value;
    }

    public void setState(PrescriptionState state) {
        this.state = state;
    }

    public PrescriptionState state() {
        return state;
    }
}
