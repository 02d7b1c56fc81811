/*
 * Bonds a single Bluetooth device at a time through one shared instance, reporting the outcome to
 * a PairingListener. startPairing reads the "auto_pair" preference and registers a receiver for
 * bond-state and pairing-request broadcasts. In manual mode it calls PairingUtil.createBond, and
 * the receiver calls it again whenever the bond falls back to none. In auto mode pairDevice calls
 * PairingUtil.pair with the stored pin and starts a watcher thread that polls the bond state; if
 * the device is still unbonded after polling and the app is not in front, it pairs again. The
 * pairing flag blocks new requests until stop() or a pairing failure clears it.
 */
package com.lanbelor.bluetooth.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.util.PairingUtil;

public class PairingManager {
	/** 系统配对请求广播的action */
	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	/**
	 * Static and set only by the first getInstance call; later contexts are ignored.
	 */
	private static Context context;
	private boolean pairing = false;//唯一的配对管理器,避免多次配对导致干扰
	private String pin;
	private static SharedPreferences preferences;
	/**
	 * Re-read from preferences on every startPairing; it picks the bonding route, how stop()
	 * behaves and whether the watcher and receiver pair again.
	 */
	private static boolean autoPair = false;
	/**
	 * Broadcasts for any other device are ignored by bondReceiver.
	 */
	private BluetoothDevice pendingDevice;

	/**
	 * At most one watcher is referenced; pairDevice interrupts a live one before starting its
	 * replacement.
	 */
	private Thread bondThread = null;
	private PairingListener listener;

	private static PairingManager instance = new PairingManager();

 	private PairingManager(){
		//只有管理器本身使用,所以做成单例模式
	}
	/**
	 * Throws on a null context even though only the first non-null context is kept.
	 */
	public static PairingManager getInstance(Context context){
		if(context==null){
			throw new RuntimeException("Context can not be null!");
		}
		if(PairingManager.context==null){
			//只允许第一次传递Context值
			PairingManager.context = context;
		}
		return instance;
	}
	
	public void startPairing(BluetoothDevice device,String pin){
		// A second call while pairing is set does nothing, not even notifying the listener.
		if(pairing){
			return;
		}
		pairing = true;
		this.pin = pin;
		pendingDevice = device;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		autoPair = preferences.getBoolean("auto_pair", false);

		//注册配对状态和配对广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(ACTION_PAIRING_REQUEST);
		// The receiver is registered before bonding starts so early bond-state or pairing-request
		// broadcasts are not missed.
		context.registerReceiver(bondReceiver, filter);

		if(autoPair){
			pairDevice(device);
		}else{
            try {
				PairingUtil.createBond(BluetoothDevice.class, pendingDevice);
			} catch (Exception e) {
				e.printStackTrace();
				notifyPairFailed(device);
			}
		}
	}
	
	public void stop(){
		// In auto mode the receiver and pairing flag are released only when AppUtils.isAppOnTop
		// reports true; otherwise both stay active.
		if(!autoPair){
			//手工配对模式，无条件解除配对广播和状态管理
			pairing = false;
			AppUtils.unregisterReceiverSafely(context,bondReceiver);
		}else{
			if(AppUtils.isAppOnTop(context)){//当前App激活，自动配对模式
				pairing = false;
				AppUtils.unregisterReceiverSafely(context,bondReceiver);
			}
		}
	}
	
	public interface PairingListener{
		public void onPaired(BluetoothDevice device);
		
		public void onPairFailed(BluetoothDevice device);
	}
	public void setPairingListener(PairingListener listener){
		this.listener = listener;
	}
	private void notifyPaired(BluetoothDevice device){
		if(listener!=null){
			listener.onPaired(device);
		}
	}
	private void notifyPairFailed(BluetoothDevice device){
		if(listener!=null){
			listener.onPairFailed(device);
		}
	}
	private class BondStateWatcher implements Runnable{
		private int attempts = 0;
		private BluetoothDevice device;
		
		public BondStateWatcher(BluetoothDevice device){
			this.device = device;
		}
	
		public void run() {
			// At most 10 polls with 1000 ms sleeps between them, so about 10 seconds before giving
			// up. attempts also grows after an exception.
			while(this.attempts<10 && !Thread.currentThread().isInterrupted()){
				Debugger.printSimpleLog("设备状态线程loop-----------");
				try {
					Debugger.printSimpleLog("设备状态:"+device.getBondState());
					if(device.getBondState()==BluetoothDevice.BOND_BONDED){
						// A bond found after stop() has cleared pairing is logged but not
						// reported.
						if(pairing){
							Debugger.printSimpleLog("设备状态检查线程发现设备已经绑定,连接设备--------");
							notifyPaired(device);
						}else{
							Debugger.printSimpleLog("设备状态检查线程发现设备已经绑定,但是服务已经停止,取消连接。");
						}
						return;
					}else{
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(e instanceof InterruptedException){
						// sleep会清除中断标记,恢复后本线程随即结束
						Thread.currentThread().interrupt();
					}
				}
				attempts++;
			}
			// Pairs again only in auto mode with the app not in front. Here pairDevice sees this
			// still-running thread as bondThread and interrupts it, which only sets its flag,
			// since run returns right after.
			if(!AppUtils.isAppOnTop(context) && !Thread.currentThread().isInterrupted() && !isBonded(device) && autoPair){
				pairDevice(device);
			}
		}
	}
	
	private void pairDevice(BluetoothDevice device){
		try {
			Debugger.printSimpleLog("开始配对--------------------");
			// Pairing is requested first; the watcher starts only if that call does not throw.
			PairingUtil.pair(device.getAddress(), pin);
			if(bondThread!=null && bondThread.isAlive()){
				bondThread.interrupt();
			}
			bondThread = new Thread(new BondStateWatcher(device));
			bondThread.start();
		}catch (Exception e) {
			e.printStackTrace();
			pairing = false;
			AppUtils.unregisterReceiverSafely(context,bondReceiver);
			notifyPairFailed(device);
		}
	}
	
	private boolean isBonded(BluetoothDevice device){
		if(device.getBondState()==BluetoothDevice.BOND_BONDED){
			return true;
		}
		return false;
	}
	
	private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bond-state broadcasts are acted on only for pendingDevice, in either mode.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if(device==null || !device.equals(pendingDevice)){
					return;
				}
                switch (device.getBondState()) {
					case BluetoothDevice.BOND_BONDING:
						Log.d("DeviceService", "正在配对......");
						break;
					case BluetoothDevice.BOND_BONDED:
						Log.d("DeviceService", "完成配对");
						notifyPaired(device);
						break;
					case BluetoothDevice.BOND_NONE:
						Log.d("DeviceService", "取消配对");
	                    // In manual mode a bond that returns to none is requested again straight
	                    // away, so this repeats until bonding succeeds or createBond throws.
	                    if(!autoPair){
	                    	try {
								PairingUtil.createBond(BluetoothDevice.class, device);
							}catch (Exception e) {
								e.printStackTrace();
								notifyPairFailed(device);
							}
	                    }
	                    break;
					default:
						break;
				}
            } else if (PairingManager.ACTION_PAIRING_REQUEST.equals(action)) {
            	Debugger.printSimpleLog("接收到配对广播--------------------");
                // Pairing requests are answered only in auto mode and only for pendingDevice, each
                // by a fresh pairDevice call that also restarts the watcher.
                if(autoPair){
                	BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                	if(device!=null && device.equals(pendingDevice)){
                		pairDevice(device);
                	}
                }
            }
        }
    };
}
