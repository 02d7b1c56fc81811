/*
 * Wraps the adapter's discovery as a singleton and turns its broadcasts into
 * BluetoothEventListener calls. A discovery-started broadcast becomes onConnecting, each found
 * device becomes onDeviceConnected, and discovery-finished becomes onStopped. Failures become
 * onMessage followed by stop(). stop() unregisters the receiver, cancels discovery, reports
 * onDisconnected and clears the singleton, so the next getInstance builds a new service.
 */
package com.lanbelor.bluetooth.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.callback.BluetoothEventListener;
import com.lanbelor.bluetooth.util.BluetoothUtil;

public class DiscoveryService {

	private final Context context;
	private final FragmentManager fragmentManager;
	
	private BluetoothEventListener listener;

	private static DiscoveryService instance;
	private DiscoveryService(Context context, FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}
	
	/**
	 * Returns the existing service if there is one. The context passed in is used only when a new
	 * instance is created.
	 */
	public static synchronized DiscoveryService getInstance(Context context, FragmentManager fragmentManager) {
        if (null == instance) {
            instance = new DiscoveryService(context, fragmentManager);
        }

        return instance;
	}

	/**
	 * If a scan is already running, this only cancels it. Otherwise it registers the receiver and
	 * starts discovery. A disabled adapter is reported through notifyError, and an unsupported
	 * device throws.
	 */
	public void toggleDiscovery() throws Exception {
		Debugger.printSimpleLog("DiscoveryService--设备扫描服务启动---------------------");
        if (!BluetoothUtil.isBluetoothSupported()) {
        	throw new Exception("不支持蓝牙设备");
        }
        
        if (BluetoothUtil.getAdapter().isDiscovering()) {
        	BluetoothUtil.getAdapter().cancelDiscovery();
        } else {
        	registerReceiver();
        	
        	System.out.println("开始发现设备----------------");
        	if (isBluetoothEnabled()) {
        		Debugger.printSimpleLog("DiscoveryService--开始扫描设备---------");
        		doStartDiscovery();
        	} else {
        		notifyError("蓝牙设备未开启");
        	}

        		
        }
    }
	
	private void doStartDiscovery() {
		boolean result = BluetoothUtil.getAdapter().startDiscovery();
		System.out.println("启动发现设备结果:" + result);
		
		// startDiscovery returning false is treated like any other failure: the listener is told
		// and the service stops.
		if (!result) {
			notifyError("启动发现设备失败");
		}
	}
	
	/**
	 * Registered before discovery starts, so the started broadcast is not missed.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		context.registerReceiver(discoveryReceiver, filter);
	}
	
    private BroadcastReceiver discoveryReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从Intent中获取 BluetoothDevice
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                notifyDeviceFound(device);
                
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            	Debugger.printSimpleLog("DiscoveryService--查找设备结束");
            	notifyDiscoveryFinished();
            	
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            	Debugger.printSimpleLog("DiscoveryService--查找设备开始");
            	notifyDiscoveryStarted();
            }
        }
    };
    
    private void notifyDiscoveryStarted() {
    	if (listener != null) {
        	listener.onConnecting();
        }
    }
    
    private void notifyDiscoveryFinished() {
    	if (listener != null) {
        	listener.onStopped();
        }
    }
    
    private void notifyDeviceFound(BluetoothDevice newDevice) {
    	if (listener != null) {
        	listener.onDeviceConnected(newDevice);
        }
    }

    private boolean isBluetoothEnabled() {
    	return BluetoothUtil.getAdapter().isEnabled();
    }

    /**
     * The listener hears the error before stop() sends its onDisconnected call.
     */
    private void notifyError(String message) {
        if(listener!=null) {
            listener.onMessage(message);
        }
        stop();
    }


	public void stop() {

		Debugger.printSimpleLog("DiscoveryService--stop---------------------");
		// The receiver is unregistered before discovery is cancelled, so the finished broadcast
		// from the cancel is not delivered and onStopped is not called.
		AppUtils.unregisterReceiverSafely(context, discoveryReceiver);

		try {
			BluetoothUtil.getAdapter().cancelDiscovery();
		} catch (Exception e) {
		    e.printStackTrace();
		}

		if (listener != null) {
			listener.onDisconnected();
		}

		// Clears only the static reference, so a holder of this object can still call its methods.
		instance = null;
	}

	public void setListener(BluetoothEventListener listener) {
		this.listener = listener;
	}

}
