/*
 * Base class for device connection services, holding the data protocol, listeners, context, pin
 * code and service configuration. Subclasses such as ClassicService use these while pairing and
 * connecting. Callers configure it through the setters, call start with a device and later call
 * stop. stop halts the protocol and then has the subclass release its own resources.
 */
package com.lanbelor.bluetooth.connection;

import android.content.Context;
import android.os.RemoteException;

import com.bm.lib.common.android.common.Debugger;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.bm.ui.bluetooth.strategy.IDataStrategy;
import com.lanbelor.bluetooth.callback.DeviceScanListener;
import com.lanbelor.bluetooth.callback.TimeoutListener;
import com.lanbelor.bluetooth.device.DeviceInfo;

/**
 * 
 * 外部设备管理抽象类
 * 
 */
public abstract class DeviceService {

	/**
	 * Read when a connection completes; if it is null, ClassicService attaches no StreamIo and
	 * starts nothing.
	 */
	protected IDataStrategy protocol;
	protected OnDataProcessedListener dataListener;
	protected DeviceScanListener connectStateListener;
	protected TimeoutListener strategyListener;
	protected Context context;
	/**
	 * Default pairing PIN that ClassicService passes to PairingUtil.autoPair, so setPinCode
	 * affects pairing rounds started after the call.
	 */
	protected String pinCode = "1234";
	/**
	 * Service configuration text of the device bean, kept for the strategy's use.
	 */
	protected String serviceConfig;

	public DeviceService(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据处理
	 * 
	 * @param protocol
	 */
	public void setProtocol(IDataStrategy protocol) {
		this.protocol = protocol;
	}

	/**
	 * 设置配对码，默认为1234
	 * 
	 * @param pinCode
	 */
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public void setServiceConfig(String serviceConfig) {
		this.serviceConfig = serviceConfig;
	}

	/**
	 * 启动一个设备的连接
	 * 
	 * @param deviceInfo
	 */
	public abstract void start(DeviceInfo deviceInfo);

	/**
	 * 释放资源，停止接收数据
	 */
	protected abstract void releaseResources();

	/**
	 * 设置获取数据回调函数
	 * 
	 * @param listener
	 */
	public void setOnDataProcessedListener(OnDataProcessedListener listener) {
		Debugger.printSimpleLog(this.getClass().getSimpleName() + ":setOnDataProcessedListener");
		this.dataListener = listener;
	}

	/**
	 * 设置获取设备状态回调接口
	 * 
	 * @param listener
	 */
	public void setOnConnectListener(DeviceScanListener listener) {
		Debugger.printSimpleLog(this.getClass().getSimpleName() + ":setOnConnectListener");
		this.connectStateListener = listener;
	}

	/**
	 * 设置协议结束回调接口
	 * 
	 * @param listener
	 */
	public void setOnStrategyFinishListener(TimeoutListener listener) {
		Debugger.printSimpleLog(this.getClass().getSimpleName() + ":setOnStrategyFinishListener");
		this.strategyListener = listener;
	}

	/**
	 * 停止协议和蓝牙连接
	 */
	public void stop() {
		// 停止协议
		if (protocol != null)
			try {
				// Stopped before releaseResources runs; a RemoteException here is only logged, and
				// release still happens.
				protocol.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		try {
			// Any exception from the subclass release is discarded, so callers of stop never see a
			// release failure.
			releaseResources();
		} catch (Exception e) {
		}
	}

	protected void notifyStrategyFinished() {
		if (strategyListener != null) {
			// Strategy completion is reported through onTimeout, which ClassicService triggers
			// once the protocol has started.
			strategyListener.onTimeout();
		}
	}
}
