/*
 * Stores each set value, then hands it to the subclass's onValueChanged, even when it is
 * unchanged.
 */
package com.bm.lib.common.android.presentation.binder;

/**
 * 描述： $Value Binder
 */
public abstract class ValueBinder<T> {

    protected T     value;

    public void setValue(T value) {
        this.value = value;
        onValueChanged(this.value);
    }

    abstract protected void onValueChanged(T value);
}
