package com.lanbelor.bm.session;

import android.content.Context;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bluetooth.BluetoothDataStrategy;

import java.util.Date;

/**
 * Fixed implementation: count and bounds read as zero, time and address read as null, and both
 * setters ignore their input.
 */
public class BluetoothDataStub implements BluetoothDataStrategy {
    public BluetoothDataStub(Context context) {
    }

    @Override
    public int getRecordCount() {
        return 0;
    }

    @Override
    public double getLowerBound() {
        return 0;
    }

    @Override
    public double getUpperBound() {
        return 0;
    }

    @Override
    public Date getMeasureTime() {
        return null;
    }

    @Override
    public String getDeviceName() {
        // Calls CommonUtils.uuid on every call instead of keeping one name.
        return CommonUtils.uuid();
    }

    @Override
    public void setLowerBound(double lowerBound) {
    }

    @Override
    public void setUpperBound(double upperBound) {
    }

    @Override
    public String getDeviceAddress() {
        return null;
    }
}
