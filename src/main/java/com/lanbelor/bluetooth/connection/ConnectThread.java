/*
 * Connects to one Bluetooth device on its own thread through an RFCOMM socket, retrying every 3
 * seconds until a connection succeeds or cancel is called. On success the ConnectListener receives
 * the open socket on this thread. Whenever the loop ends, by success or by cancel, the
 * FinishListener is told.
 */
package com.lanbelor.bluetooth.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.lanbelor.bluetooth.callback.ConnectListener;
import com.lanbelor.bluetooth.callback.FinishListener;

import java.io.IOException;
import java.util.UUID;

/**
 * 该线程用来连接蓝牙设备
 * 
 */
public class ConnectThread extends Thread {
	private static final String TAG = "ConnectThread";

	protected static final UUID SECURE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	protected static final UUID INSECURE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private FinishListener closeListener;
	private ConnectListener connectListener;
	private BluetoothDevice device;
	private String typeName;
	private boolean secure;
	private BluetoothSocket socket;

	/**
	 * Volatile because cancel writes it from another thread while run reads it.
	 */
	private volatile boolean running = true;

	public ConnectThread(BluetoothDevice device, boolean secure) {
		this.device = device;
		typeName = secure ? "Secure" : "Insecure";
		this.secure = secure;
	}

	public void run() {
		Log.i(TAG, "开始连接蓝牙设备，类型:" + typeName + " Thread:" + Thread.currentThread().getName());
		setName(TAG + typeName);
		// Counts attempts only for the log; there is no retry limit.
		int retry = 0;
		// Make a connection to the BluetoothSocket
		while (running) {
			Debugger.printSimpleLog("连接线程loop");
			retry++;
			try {
				// This is a blocking call and will only return on a
				// successful connection or an exception
				socket = createSocket();
				// createSocket returns null when socket creation fails, and turning that into an
				// IOException sends it through the same close-and-wait retry path.
				if (socket == null)
					throw new IOException("create " + typeName + " socket failed");
				Debugger.printSimpleLog("createSocket--------------");
				socket.connect();

				Log.i(TAG, "连接成功！");
				if (connectListener != null)
					connectListener.onConnected(socket, device, typeName);

				// Leaves the loop without closing the socket, which from here on is handled by the
				// listener.
				break;
			} catch (IOException e) {
				try {
					if (socket != null)
						socket.close();
				} catch (IOException e2) {
					Log.e(TAG, "unable to close() " + typeName + " socket during connection failure", e2);
				}
				try {
					Debugger.printSimpleLog("连接线程sleep");
					// An interrupt during this pause only cuts the pause short; the loop stops
					// only when running is false.
					Thread.sleep(3000);
				} catch (Exception e1) {
				}
				Log.i(TAG, "连接失败,重试:" + retry);
			}
		}

		Debugger.printSimpleLog("线程退出-" + "cancel:" + !running + " Thread:" + Thread.currentThread().getName());
		notifyClosed();
	}

	private BluetoothSocket createSocket() {
		BluetoothSocket socket = null;
		try {
			if (secure) {
				socket = device.createRfcommSocketToServiceRecord(SECURE_UUID);
			} else {
				socket = device.createInsecureRfcommSocketToServiceRecord(INSECURE_UUID);
			}
		} catch (IOException e) {
			Log.e(TAG, "Socket Type: " + typeName + "create() failed", e);
		}
		return socket;
	}

	private void notifyClosed() {
		if (closeListener != null)
			closeListener.onFinished();
	}

	public void cancel() {
		// Closing the socket makes a blocked connect() throw, so run enters the retry branch and
		// leaves the loop after the 3-second pause.
		running = false;
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			Log.e(TAG, "close() of connect " + typeName + " socket failed", e);
		}
	}

	public void setConnectListener(ConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	public void setCloseListener(FinishListener closeListener) {
		this.closeListener = closeListener;
	}
}
