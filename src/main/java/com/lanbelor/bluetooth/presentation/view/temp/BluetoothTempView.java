/*
 * Callbacks a temperature presenter uses to drive the live measuring screen: connection state,
 * readings, starting and stopping measurement, messages, the retry countdown, and the user id that
 * readings are filed under.
 */
package com.lanbelor.bluetooth.presentation.view.temp;

import com.lanbelor.bluetooth.data.entity.ui.TimeTemperature;
import com.lanbelor.bluetooth.util.ConnectState;

public interface BluetoothTempView {

    /**
     * 显示连接状态
     */
    void showConnectState(ConnectState state);

    void showTemperature(TimeTemperature temperature);

    void startMeasuring();

    void stopMeasuring();

    void showMessage(String msg);

    String getMeasureUserId();

    /**
     * 显示重新查找的倒计时
     */
    void showRetryCountdown(int second);

    void refreshState();

    void disconnectDevice();

}
