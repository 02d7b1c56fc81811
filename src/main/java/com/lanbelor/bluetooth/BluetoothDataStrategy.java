package com.lanbelor.bluetooth;

import java.util.Date;

/**
 * Data contract for a measuring device, held by BluetoothPluginManager. Only the lower and upper
 * bounds can be written.
 */
public interface BluetoothDataStrategy {
    /**
     * 返回设备上的数据量
     * @return
     */
    int getRecordCount();

    /**
     * 测量时间
     * @return
     */
    Date getMeasureTime();

    /**
     * 下限
     * @return
     */
    double getLowerBound();

    void setLowerBound(double bound);

    /**
     * 上限
     * @return
     */
    double getUpperBound();

    void setUpperBound(double bound);

    /**
     * 返回设备MAC地址
     * @return
     */
    String getDeviceAddress();

    /**
     * 设备名称
     * @return
     */
    String getDeviceName();
}
