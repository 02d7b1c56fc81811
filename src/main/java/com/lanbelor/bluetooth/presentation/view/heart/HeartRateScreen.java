/*
 * Adds countdown, messages, helper show and hide, and device-address lookup to the heart-rate
 * bindings.
 */
package com.lanbelor.bluetooth.presentation.view.heart;

public interface HeartRateScreen extends HeartRateBindings{
    void startCountdown(int seconds);

    void showMessage(String msg);

    void showHelper();

    void hideHelper();

    String getDeviceAddress();
}
