/*
 * Declares a navigation action that carries a type, an extras bundle and a typed payload, each
 * stored and read through paired setters and getters.
 */
package com.bm.lib.common.android.navigation.action;

import android.os.Bundle;

/**
 * interface action for destination
 */

public interface IAction<T> {


    public enum Type {START, CONTENT, SWITCH, EVENT_BUS, NATIVE_START}

    public void setType(Type type);

    public Type getType();

    public void setExtras(Bundle extras);

    public void setPayload(T payload);

    public T getPayload();

    public Bundle getExtras();


}
