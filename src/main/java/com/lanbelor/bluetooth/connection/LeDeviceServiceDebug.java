/*
 * Connects to a Bluetooth LE device over GATT and only logs what the connection yields, without
 * enabling notifications or handing anything to a protocol. start takes the device from a
 * DeviceInfo, closes any earlier connection and calls connectGatt with the shared callback. When
 * the connection is up, the callback asks for service discovery. Discovery then logs every
 * service, each of its characteristics and each of their descriptors. Notifications, reads, writes
 * and RSSI results are logged, and each one is passed to the base callback.
 */
package com.lanbelor.bluetooth.connection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bm.ui.bluetooth.bean.DeviceBean;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.util.BluetoothUtil;

import java.util.List;

@TargetApi(18)
public class LeDeviceServiceDebug extends DeviceService {

	protected static final String TAG = "LeDeviceServiceBak";
	/** 打开通知和通知关闭的uuid */
	public static String clientConfigUuid="00002902-0000-1000-8000-00805f9b34fb";
	
	/**
	 * Only checked for null in start; nothing else in this class reads it.
	 */
	private DeviceBean deviceBean;
	private BluetoothGatt gatt;
	private BluetoothDevice device;
	
	public LeDeviceServiceDebug(Context context) {
		super(context);
	}
	@Override
	protected void releaseResources() {
		try {
			gatt.disconnect();
			gatt.close();
			gatt = null;
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		//连接状态改变时调用
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			Log.e(TAG, "onConnectionStateChange--status:"+status+" newStatus:"+newState);
			// Only a connected state starts discovery, and the boolean returned by
			// discoverServices is just logged; a disconnect only logs.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(TAG, "Connected to GATT server.");
		        // Attempts to discover services after successful connection.
		        Log.i(TAG, "Attempting to start service discovery:" +
		                gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i(TAG, "Disconnected from GATT server.");
			}
			super.onConnectionStateChange(gatt, status, newState);
		}

		//发现新服务，通常发生在connect之后
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Walks service, then characteristic, then descriptor. Type, permission and property
			// values are turned into text by BluetoothUtil before logging.
			Log.d(TAG, "onServicesDiscovered");
			List<BluetoothGattService> services = gatt.getServices();
			System.out.println("服务数量:"+services.size());
			for(BluetoothGattService service:services){
				System.out.println("---------------------------------------------");
				Log.e(TAG, "-->service type:"+BluetoothUtil.getServiceType(service.getType()));
				Log.e(TAG, "-->includedServices size:"+service.getIncludedServices().size());
				Log.e(TAG, "-->service uuid:"+service.getUuid());
				List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
				for(BluetoothGattCharacteristic character:chars){
					System.out.println("---------------------------------------------");
					Log.e(TAG, "---->char uuid:"+character.getUuid());
					Log.e(TAG, "---->char permission:"+BluetoothUtil.getCharPermission(character.getPermissions()));
					Log.e(TAG, "---->char property:"+BluetoothUtil.getCharProperty(character.getProperties()));
					// A characteristic or descriptor value is printed only when non-null and
					// non-empty, decoded with new String, which uses the platform default charset.
					byte[] data = character.getValue();
					if(data!=null && data.length>0){
						Log.e(TAG, "---->char value:"+new String(data));
					}
					List<BluetoothGattDescriptor> descs = character.getDescriptors();
					for(BluetoothGattDescriptor desc:descs){
						System.out.println("---------------------------------------------");
						Log.e(TAG, "-------->desc uuid:"+desc.getUuid());
						Log.e(TAG, "-------->desc permission:"+BluetoothUtil.getDescPermission(desc.getPermissions()));
						byte value[] = desc.getValue();
						if(value!=null && value.length>0){
							Log.e(TAG, "-------->desc value:"+new String(value));
						}
					}
				}
			}
			super.onServicesDiscovered(gatt, status);
		}

		//Characteristic值改变时调用
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			System.out.println("onCharacteristicChanged");
			Log.i(TAG, "---->char uuid:"+characteristic.getUuid());
			Log.i(TAG, "---->char permission:"+BluetoothUtil.getCharPermission(characteristic.getPermissions()));
			Log.i(TAG, "---->char property:"+BluetoothUtil.getCharProperty(characteristic.getProperties()));
			// Same per-characteristic dump as in discovery, with the value carried by this
			// notification.
			byte[] data = characteristic.getValue();
			if(data!=null && data.length>0){
				Log.i(TAG, "---->char value:"+new String(data));
			}
			List<BluetoothGattDescriptor> descs = characteristic.getDescriptors();
			for(BluetoothGattDescriptor desc:descs){
				Log.i(TAG, "-------->desc uuid:"+desc.getUuid());
				Log.i(TAG, "-------->desc permission:"+BluetoothUtil.getDescPermission(desc.getPermissions()));
				byte value[] = desc.getValue();
				if(value!=null && value.length>0){
					Log.i(TAG, "-------->desc value:"+new String(value));
				}
			}
			super.onCharacteristicChanged(gatt, characteristic);
		}

		//调用readCharacteristic后回调此方法
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "onCharacteristicRead");
			super.onCharacteristicRead(gatt, characteristic, status);
		}

		//当向Characteristic写数据时会回调此函数，固件可正常接收到数据
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "onCharacteristicWrite");
			super.onCharacteristicWrite(gatt, characteristic, status);
		}

		//descriptor读取后调用
		@Override
		public void onDescriptorRead(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			Log.d(TAG, "onDescriptorRead");
			super.onDescriptorRead(gatt, descriptor, status);
		}

		//descriptor值改变时调用
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			Log.d(TAG, "onDescriptorWrite");
			super.onDescriptorWrite(gatt, descriptor, status);
		}

		@Override
		public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
			Log.d(TAG, "onReliableWriteCompleted");
			super.onReliableWriteCompleted(gatt, status);
		}

		//readRemoteRssi后回调函数
		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			Log.d(TAG, "onReadRemoteRssi");
			super.onReadRemoteRssi(gatt, rssi, status);
		}
	};

	@Override
	public void start(DeviceInfo item) {
		// protocol may be null when setProtocol was not called; the listener is then not set.
		if (protocol != null) {
			try {
				protocol.setDataListener(dataListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		device = item.getBluetoothDevice();
		deviceBean = item.bean;
		// Without a device or bean the method calls notifyFailed and returns before connecting.
		if(deviceBean==null || device==null){
			notifyFailed("参数错误：设备或者设备描述为空");
			return;
		}
		System.out.println("开始链接设备");
		// An earlier gatt is released so only the newest connection is kept.
		if(gatt!=null){
			releaseResources();
		}
		// Direct connect (autoConnect false); the callbacks above receive every event for this
		// gatt.
		gatt = device.connectGatt(context, false, gattCallback);
	}
	private void notifyFailed(String string){
		
	}
}
