/*
 * Pairs with and connects to a classic Bluetooth device, then hands the connected socket's streams
 * to the data protocol. start registers a receiver for bond-state and pairing-request broadcasts.
 * It then either connects at once, when the device is already bonded, or begins automatic pairing.
 * A BondStateChecker thread polls the bond state as a second path to the same connectDevice call.
 * connectDevice starts a ConnectThread whose callbacks come back here: onConnected wires a
 * StreamIo into the protocol and onFinished reports to the state listener, while the stopped flag
 * tells the checker thread whether a connection is still wanted.
 */
package com.lanbelor.bluetooth.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.callback.ConnectListener;
import com.lanbelor.bluetooth.callback.FinishListener;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.util.PairingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 传统蓝牙设备管理类，负责设备的配对和连接，通讯使用BluetoothSocket实现。<br>
 * <br>
 * 
 */
public class ClassicService extends DeviceService implements FinishListener, ConnectListener {
	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

	/**
	 * Only one connect thread runs at a time; connectDevice starts a new one only when this one is
	 * null or no longer alive.
	 */
	private ConnectThread connectThread;

	/**
	 * Replaced on each startAutoPairing call after the old one is interrupted, so only one checker
	 * polls the bond state.
	 */
	private Thread bondThread; // 配对过程检查

	/**
	 * Written by start and releaseResources, and read by the BondStateChecker thread to decide
	 * whether to connect or to pair again.
	 */
	private boolean stopped = false;

	/**
	 * Bond broadcasts are system-wide, so the receiver compares each event's device with this one
	 * and ignores all others.
	 */
	private BluetoothDevice targetDevice;

	public ClassicService(Context context) {
		super(context);
	}

	@Override
	public void start(DeviceInfo deviceInfo) {
		stopped = false;
		Debugger.printSimpleLog("DeviceService---------started");
		BluetoothDevice device = deviceInfo.getBluetoothDevice();
		targetDevice = device;
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(ACTION_PAIRING_REQUEST);
		// Registered before bindDevice so that bond changes caused by the pairing started there
		// are not missed.
		context.registerReceiver(bondReceiver, filter);
		bindDevice(device);
	}

	@Override
	protected void releaseResources() {
		AppUtils.unregisterReceiverSafely(context, bondReceiver);
		try {
			if (connectThread != null) {
				// Listeners are cleared before cancel so that the thread ending after cancellation
				// does not call back into onFinished.
				connectThread.setConnectListener(null);
				connectThread.setCloseListener(null);
				connectThread.cancel();
				connectThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopped = true;
	}

	protected void bindDevice(BluetoothDevice device) {
		Debugger.printSimpleLog("bindDevice正确设备:" + device.getName());

		// A device in BOND_BONDING takes neither branch; the receiver connects when the
		// BOND_BONDED broadcast arrives.
		if (isBonded(device)) { // 该设备已经配对
			if (connectStateListener != null)
				connectStateListener.onDeviceBonded(device);
			Debugger.printSimpleLog("bindDevice该设备已经配对,开始连接");
			connectDevice(device);
		} else if (isUnbonded(device)) {
			// 设备没有配对，尝试进行自动配对
			try {
				Debugger.printSimpleLog("bindDevice开始调用自动配对-------------");
				startAutoPairing(device);
				Debugger.printSimpleLog("bindDevice调用自动配对完成-------------");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 配对状态和配对请求广播接收器
	 */
	private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					Log.d("DeviceService", "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.d("DeviceService", "完成配对");
					if (device.equals(targetDevice))
						connectDevice(device);
					break;
				case BluetoothDevice.BOND_NONE:
					Log.d("DeviceService", "取消配对");
				default:
					break;
				}
			} else if (ACTION_PAIRING_REQUEST.equals(action)) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// A pairing request for the target device starts another automatic pairing round,
				// which also replaces the bond-state checker.
				if (device.equals(targetDevice))
					startAutoPairing(device);
			}
		}
	};

	/**
	 * 连接设备
	 * 
	 * @param device
	 */
	private synchronized void connectDevice(BluetoothDevice device) {
		Debugger.printSimpleLog("尝试链接设备-------------Thread:" + Thread.currentThread().getName());
		// The receiver is dropped once a connection attempt begins, so later bond broadcasts no
		// longer lead here; only the checker thread can still call in.
		AppUtils.unregisterReceiverSafely(context, bondReceiver);

		// The method is synchronized and checks whether the thread is alive. When the receiver on
		// the main thread and the checker thread both call it, only one ConnectThread starts and
		// the second call just logs.
		if (connectThread != null && connectThread.isAlive()) {
			Debugger.printSimpleLog("链接线程正在运行，取消链接。");
		} else {
			Debugger.printSimpleLog("开始链接设备---------------------");
			connectThread = new ConnectThread(device, true);
			connectThread.setConnectListener(this);
			connectThread.setCloseListener(this);
			connectThread.start();
		}
	}

	private boolean isUnbonded(BluetoothDevice device) {
		return device.getBondState() == BluetoothDevice.BOND_NONE;
	}

	private boolean isBonded(BluetoothDevice device) {
		return device.getBondState() == BluetoothDevice.BOND_BONDED;
	}

	private void startAutoPairing(BluetoothDevice device) {
		try {
			Debugger.printSimpleLog("接受到配对广播--------------------");
			// pinCode comes from DeviceService and can be changed with setPinCode before a pairing
			// round starts.
			PairingUtil.autoPair(device.getAddress(), pinCode);

			if (bondThread != null && bondThread.isAlive())
				bondThread.interrupt();
			bondThread = new Thread(new BondStateChecker(device));
			bondThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查设备配对状态，配对成功则进行连接，如果没有配对成功则重新配对
	 * 
	 */
	class BondStateChecker implements Runnable {
		private BluetoothDevice device;
		private int attempts = 0;

		public BondStateChecker(BluetoothDevice device) {
			this.device = device;
		}

		@Override
		public void run() {
			// Polls the bond state once a second for at most 10 checks, about 10 seconds; an
			// exception other than interruption is logged and still counts as a check.
			while (attempts < 10 && !Thread.currentThread().isInterrupted()) {
				Debugger.printSimpleLog("设备状态线程loop-----------");
				try {
					Debugger.printSimpleLog("设备状态:" + device.getBondState());
					if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
						if (!stopped) {
							Debugger.printSimpleLog("设备状态检查线程发现设备已经绑定,连接设备--------");
							connectDevice(device);
						} else {
							Debugger.printSimpleLog("设备状态检查线程发现设备已经绑定,但是服务已经停止,取消连接。");
						}
						return;
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// The interrupt flag is restored and run returns at once, which skips the
					// re-pair step after the loop.
					Thread.currentThread().interrupt();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the last check, a new pairing round starts only if the service is not
				// stopped and AppUtils.isAppOnTop is false. The thread must also not be
				// interrupted and the device must still be unbonded. That round starts a new
				// checker, so the cycle can repeat.
				attempts++;
			}

			// 没有配对,重新配对一次。
			if (!stopped && !AppUtils.isAppOnTop(context) && !Thread.currentThread().isInterrupted() && !isBonded(device))
				startAutoPairing(device);
		}
	}

	@Override
	public void onFinished() {
		// ConnectThread calls this whenever its run loop ends, unless releaseResources cleared the
		// listener first; the state listener then gets onScanStarted.
		Debugger.printSimpleLog("连接设备失败");
		if (connectStateListener != null)
			connectStateListener.onScanStarted();
	}

	@Override
	public void onConnected(BluetoothSocket socket, BluetoothDevice device, String typeName) {
		// for event report
		if (connectStateListener != null)
			connectStateListener.onDeviceFound(device);
		// Runs on the ConnectThread; the socket's streams become a StreamIo through which the
		// protocol reads and writes.
		try {
			InputStream temp1 = socket.getInputStream();
			OutputStream temp2 = socket.getOutputStream();

			if (protocol != null) {
				try {
					protocol.registerListener(new StreamIo(temp1, temp2));
					protocol.registerCallback(dataListener);
					protocol.start();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// Runs only when a protocol is set, and runs even if one of the protocol calls
				// above threw RemoteException.
				notifyStrategyFinished();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileIoUtil.closeQuietly(socket);
		}
	}
}
