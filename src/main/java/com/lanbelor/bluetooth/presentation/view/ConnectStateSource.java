/*
 * Lets a view expose its connection state as an observable property.
 */
package com.lanbelor.bluetooth.presentation.view;

import com.lanbelor.bluetooth.util.ConnectState;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * 获取连接状态的监听
 */
public interface ConnectStateSource {
    RxProperty<ConnectState> connectState();
}
