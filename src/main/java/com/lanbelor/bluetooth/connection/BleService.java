/*
 * Connects to one Bluetooth LE device over GATT and wires it to the inherited protocol object.
 * start opens the connection, and a successful connect triggers service discovery. Discovery
 * queues one notification-enable descriptor write per qualifying characteristic, and these writes
 * run one after another through onDescriptorWrite. After the last write, the write characteristic
 * named by deviceBean goes to gattHelper, and the protocol gets that helper and is opened. From
 * then on each notification sets gattHelper's read characteristic and calls
 * protocol.onDataAvailable, while connectStateListener hears about connects and drops unless
 * stopped is set.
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

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceBeanExt;
import com.bm.ui.bluetooth.listeners.OnStrategyFinishListener.OnStrategyFinishListenerStub;
import com.lanbelor.bluetooth.device.DeviceInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

@TargetApi(18)
public class BleService extends DeviceService {

    protected static final String TAG = "LeDeviceService";
    /** 打开通知和通知关闭的uuid */
    public static String clientConfigUuid="00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Taken from the DeviceInfo in start; its serviceUuid and writeUuid choose the characteristic
     * the protocol writes through.
     */
    private DeviceBean deviceBean;
    /**
     * When set with a non-null notifyUuid, only the characteristic with that UUID gets
     * notifications enabled; when null, every characteristic that has notify and a config
     * descriptor does.
     */
    private DeviceBeanExt deviceFilter;//ble device filter
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    /**
     * Wraps the gatt made in the same start call; the protocol does all reads and writes through
     * it, so it is replaced whenever gatt is.
     */
    private GattCharacteristicIo gattHelper;
    /**
     * FIFO of descriptor writes still to send; it is only filled in onServicesDiscovered and only
     * drained, head first, there and in onDescriptorWrite.
     */
    private final LinkedList<BluetoothGattDescriptor> pendingDescriptors = new LinkedList<BluetoothGattDescriptor>();

    /**
     * Set by stop() and cleared by start; while set, connectStateListener gets no
     * connect or disconnect callbacks.
     */
    private boolean stopped = false;

    public BleService(Context context) {
        super(context);
    }
    @Override
    public void stop() {
        // Set before super.stop() so that any connection-state callback arriving from then on is
        // not forwarded to connectStateListener.
        stopped = true;//manulally stop connection
        super.stop();
    }
    @Override
    protected void releaseResources() {
        // disconnect comes before close; gatt is cleared only when both return normally, and an
        // exception from either is printed and swallowed.
        if(gatt != null){
            try {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        //连接状态改变时调用
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                int newState) {
            Debugger.printSimpleLog("onConnectionStateChange--status:"+status+" newStatus:"+newState);
            // On connect the listener is told first and discovery is then requested; the boolean
            // that discoverServices returns is only logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if(connectStateListener!=null && !stopped){
                    connectStateListener.onDeviceFound(device);
                }
                Debugger.printSimpleLog("蓝牙设备已经连接");
                Debugger.printSimpleLog("开始查找服务:" +gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Debugger.printSimpleLog("蓝牙设备断开链接");
                if(connectStateListener!=null && !stopped){
                    connectStateListener.onScanStarted();
                }
                try {
                    if (protocol != null) {
                        protocol.onDisconnected();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Debugger.printSimpleLog("蓝牙设备链接错误");
                if(connectStateListener!=null && !stopped){
                    connectStateListener.onScanStarted();
                }
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        //发现新服务，通常发生在connect之后
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Debugger.printSimpleLog("onServicesDiscovered--------------------"+Thread.currentThread().getName());
            // Clears entries left from an earlier discovery so they are not written to this
            // connection.
            pendingDescriptors.clear();
            List<BluetoothGattService> services = gatt.getServices();
            for(BluetoothGattService service:services){
                List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                for(BluetoothGattCharacteristic character:chars){
                    // UUID.toString() yields lowercase hex, so notifyUuid matches only when
                    // written in that lowercase dashed form.
                    if(deviceFilter!=null && deviceFilter.notifyUuid!=null && !deviceFilter.notifyUuid.equals(character.getUuid().toString())){
                        continue;
                    }
                    //只有具有notify属性的character才需要去做通知注册
                    int properties = character.getProperties();
                    // Bit test, for example properties 0x1A (read 0x02, write 0x08, notify 0x10):
                    // 0x1A & 0x10 = 0x10, so it qualifies; 0x0A & 0x10 = 0, so it is skipped.
                    if((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY)==BluetoothGattCharacteristic.PROPERTY_NOTIFY){
                        BluetoothGattDescriptor desc= character.getDescriptor(UUID.fromString(clientConfigUuid));
                        if(desc!=null){
                            Debugger.printSimpleLog("NotifyCharacteristic："+character.getUuid().toString());
                            gatt.setCharacteristicNotification(character, true);
                            desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            // Descriptor writes are queued and issued one at a time from
                            // onDescriptorWrite; protocol is opened after the last completes.
                            pendingDescriptors.add(desc);
                        }
                    }
                }
            }
            // Only the first write is issued here. For queued A, B and C: A is written now, B
            // after A's callback, C after B's, and the protocol opens after C's. When nothing
            // qualifies, no write is issued here.
            if (!pendingDescriptors.isEmpty()) {
                gatt.writeDescriptor(pendingDescriptors.poll());
            }
        }

        //当向Characteristic写数据时会回调此函数，固件可正常接收到数据
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            Debugger.printSimpleLog("onCharacteristicWrite-----------------------------"+Thread.currentThread().getName());
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        //descriptor值改变时调用
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor, int status) {
            Debugger.printSimpleLog("onDescriptorWrite--------------------------"+Thread.currentThread().getName());
            // Sends the next queued write and returns early, so the protocol setup below runs only
            // once the queue is empty.
            if (!pendingDescriptors.isEmpty()) {
                gatt.writeDescriptor(pendingDescriptors.poll());
                return;
            }
            String serviceUuid = deviceBean.serviceUuid;
            String charcUuid = deviceBean.writeUuid;

            // Without both UUIDs in deviceBean the protocol is never opened for this connection.
            if (CommonUtils.isBlank(serviceUuid) || CommonUtils.isBlank(charcUuid)) {
                return;
            }
            BluetoothGattService gs = gatt.getService(UUID.fromString(serviceUuid));
            BluetoothGattCharacteristic cc = gs == null ? null : gs.getCharacteristic(UUID.fromString(charcUuid));
            if (cc != null) {
                if(protocol!=null){
                    try {
                        Debugger.printSimpleLog("WriteCharacteristic："+cc.getUuid().toString());
                        // The helper and its write characteristic are set before open() so that
                        // writes made while opening have somewhere to go.
                        protocol.setCharacteristicIo(gattHelper);
                        gattHelper.setWriteCharacteristic(cc);

                        protocol.setOnStrategyFinishListener(new StrategyFinishListener());
                        protocol.open();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        //Characteristic值改变时调用
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            Debugger.printSimpleLog("onCharacteristicChanged--------------------------"+Thread.currentThread().getName());
            if(BleService.this.protocol!=null){
                Debugger.printSimpleLog("ReadCharacteristic："+characteristic.getUuid().toString());
                // The read characteristic is set before onDataAvailable so the protocol reads the
                // value that just changed.
                BleService.this.gattHelper.setReadCharacteristic(characteristic);
                try {
                    BleService.this.protocol.onDataAvailable();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        //调用readCharacteristic后回调此方法
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            Debugger.printSimpleLog("onCharacteristicRead-----------------------------"+Thread.currentThread().getName());
            super.onCharacteristicRead(gatt, characteristic, status);
        }
    };

    @Override
    public void start(DeviceInfo item) {
        // Cleared first so callbacks for the new connection reach connectStateListener again.
        stopped = false;// reset flag

        try {
            protocol.setDataListener(dataListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        device = item.getBluetoothDevice();
        deviceBean = item.bean;
        // On a missing device or bean, notifyFailed tells connectStateListener through
        // onScanStarted and no connection is made.
        if(deviceBean==null || device==null){
            notifyFailed("参数错误：设备或者设备描述为空");
            return;
        }
        System.out.println("开始链接设备");
        // Any earlier connection is closed before a new one is made, so only one gatt is held at a
        // time.
        if(gatt!=null){
            releaseResources();
        }

        if(connectStateListener!=null){
            connectStateListener.onDeviceBonded(device);
        }
        // autoConnect is false, so this is a direct connect attempt rather than one that waits for
        // the device to show up.
        gatt = device.connectGatt(context, false, gattCallback);
        gattHelper = new GattCharacteristicIo(gatt);
    }
    private void notifyFailed(String string){
        if(connectStateListener!=null){
            connectStateListener.onScanStarted();
        }
    }

    /**
     * Returns this for chaining; it affects the next service discovery.
     */
    public BleService setDeviceFilter(DeviceBeanExt deviceBeanExt){
        this.deviceFilter = deviceBeanExt;
        return this;
    }

    /**
     * Forwards the protocol's strategy-finished callback to notifyStrategyFinished in
     * DeviceService.
     */
    private class StrategyFinishListener extends OnStrategyFinishListenerStub{
        @Override
        public void onStrategyFinished() throws RemoteException {
            notifyStrategyFinished();
        }

    }
}
