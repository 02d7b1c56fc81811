/*
 * Casts the object passed to onValueChanged to DeviceViewMarker and forwards it to attachView; a
 * value of any other type makes the cast throw ClassCastException. attachView, start and stop are
 * empty hooks for subclasses.
 */
package com.lanbelor.bluetooth.presentation.presenter;

import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.presentation.view.DeviceViewMarker;

import org.androidannotations.annotations.EBean;

@EBean
public class BasePresenter extends ValueBinder {

    @Override
    protected void onValueChanged(Object o) {
        attachView((DeviceViewMarker) o);
    }

    protected void attachView(DeviceViewMarker view) {

    }

    public void start() {

    }

    public void stop() {

    }
}
