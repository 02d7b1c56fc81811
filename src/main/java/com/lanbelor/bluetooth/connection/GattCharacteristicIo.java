/*
 * Adapts a BLE GATT connection to the IOBluetooth interface. getData reads from one characteristic
 * and writeData writes to another, both set through the setters before use. The stream-style
 * methods readData and getStatus throw BluetoothUnsupportedException, and connect, disconnect and
 * close do nothing.
 */
package com.lanbelor.bluetooth.connection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.RemoteException;

import com.bm.ui.bluetooth.strategy.IOBluetooth;
import com.lanbelor.bluetooth.exception.BluetoothUnsupportedException;

/**
 * The GATT classes used here need API level 18, which JELLY_BEAN_MR2 names.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
/**
 * 低耗蓝牙IO，通过Gatt Characteristic读取数据
 * 写入也通过这个IO来写入
 * 
 */
public class GattCharacteristicIo extends IOBluetooth.Stub {
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic readCharacteristic, writeCharacteristic;

	public GattCharacteristicIo(BluetoothGatt gatt) {
		this.gatt = gatt;
	}

	/**
	 * 设置数据读Characteristic
	 * 
	 * @param readCharacteristic
	 */
	public void setReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
		this.readCharacteristic = readCharacteristic;
	}

	/**
	 * 设置数据写Characteristic
	 * 
	 * @param writeCharacteristic
	 */
	public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
		this.writeCharacteristic = writeCharacteristic;
	}

	@Override
	public int readData(byte[] buffer) throws RemoteException {
		throw new BluetoothUnsupportedException("低耗蓝牙IO不提供填充方式读取的实现");
	}

	@Override
	public byte getStatus() throws RemoteException {
		throw new BluetoothUnsupportedException("低耗蓝牙IO不提供读取一个字节的实现");
	}

	@Override
	public byte[] getData() throws RemoteException {
		// readCharacteristic only starts an asynchronous read, so getValue returns whatever the
		// characteristic object holds at this moment, for example a value from an earlier read or
		// notification.
		gatt.readCharacteristic(readCharacteristic);
		return readCharacteristic.getValue();
	}

	@Override
	public void writeData(byte[] buffer) throws RemoteException {
		// The value is stored on the characteristic first because writeCharacteristic sends the
		// characteristic's current value.
		writeCharacteristic.setValue(buffer);
		gatt.writeCharacteristic(writeCharacteristic);
	}

	@Override
	public void connect() throws RemoteException {
	}

	@Override
	public void disconnect() throws RemoteException {
	}

	@Override
	public void close() throws RemoteException {
	}
}
