/*
 * Mutable holder behind IAction: a type, a payload of any type T and an optional Bundle, each
 * readable and replaceable through the interface getters and setters.
 */
package com.lanbelor.bm.push.action.item;

import android.os.Bundle;

import com.bm.lib.common.android.navigation.action.IAction;

public class ValueAction<T> implements IAction<T> {
    private Type type;
    private T value;
    private Bundle extra;

    public ValueAction(Type type, T value) {
        // Extras default to null, so callers of getExtras must handle a missing Bundle.
        this(type, value, null);
    }

    public ValueAction(Type type, T value, Bundle extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public T getPayload() {
        return value;
    }

    @Override
    public Bundle getExtras() {
        return extra;
    }

    @Override
    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public void setPayload(T payload) {
        this.value = payload;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extra = extras;
    }

    @Override
    public String toString() {
        // Used by AbstractStrategy's per-action log line; null fields print as "null".
        return "type:" + type + " value:" + value + " extra:" + extra;
    }
}
