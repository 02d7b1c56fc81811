package com.lanbelor.bm.session;

import android.content.Context;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bluetooth.BluetoothDataStrategy;

import java.util.Date;

/**
 * The logged-in user as the bluetooth module sees it (handed to BluetoothPluginManager by
 * BmApplication): the device name is the user's uid, the measure time the birthday, and the bounds
 * (the upper one is the height) are kept as set. Count reads zero and address null.
 */
public class BluetoothDataStub implements BluetoothDataStrategy {
    private final Context context;
    private double lowerBound;
    private double upperBound;

    public BluetoothDataStub(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int getRecordCount() {
        return 0;
    }

    @Override
    public double getLowerBound() {
        return lowerBound;
    }

    @Override
    public double getUpperBound() {
        return upperBound;
    }

    @Override
    public Date getMeasureTime() {
        return CommonUtils.callSilentlyOr(() -> UserManager.getInstance(context).getBirthday(), null);
    }

    @Override
    public String getDeviceName() {
        return CommonUtils.callSilentlyOr(() -> UserManager.getInstance(context).getUid(), null);
    }

    @Override
    public void setLowerBound(double lowerBound) {
        this.lowerBound = lowerBound;
    }

    @Override
    public void setUpperBound(double upperBound) {
        this.upperBound = upperBound;
    }

    @Override
    public String getDeviceAddress() {
        return null;
    }
}
