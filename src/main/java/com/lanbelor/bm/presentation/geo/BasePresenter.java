/*
 * Gives location pickers a shared listener field that subclasses call back through.
 */
package com.lanbelor.bm.presentation.geo;

public abstract class BasePresenter implements LocationPicker {

    protected LocationPickerListener listener;

    @Override
    public void setListener(LocationPickerListener listener) {
        this.listener = listener;
    }
}
