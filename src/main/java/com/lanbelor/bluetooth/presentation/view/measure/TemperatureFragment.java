/*
 * Runs a temperature measurement over a BluetoothConnector and pushes readings to a host
 * implementing BluetoothTempView. onAttach registers for events, refreshes the host, stops any
 * earlier session, loads TEMP devices, sets the listeners and starts the connector. Each non-empty
 * chunk shows its first reading, range-clamped and stamped with the current time. In ONCE mode the
 * chunk then posts ProcessFinishedEvent, handled on the main thread by showing TRANSFERRED and
 * disconnecting. onDetach unregisters, stops the connector and drops it.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.TempData;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.data.entity.events.ProcessFinishedEvent;
import com.lanbelor.bluetooth.data.entity.ui.TimeTemperature;
import com.lanbelor.bluetooth.callback.DeviceScanListener;
import com.lanbelor.bluetooth.callback.StreamListener;
import com.lanbelor.bluetooth.presentation.view.temp.BluetoothTempView;
import com.lanbelor.bluetooth.util.ConnectState;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class TemperatureFragment extends Fragment implements DeviceScanListener, StreamListener {

    /**
     * Value that clampTemp substitutes for any reading below 0 or above 45.
     */
    public static final double INVALID_TEMP = -274;
    private BluetoothConnector deviceManager;
    private BluetoothTempView view;
    private Date lastTime;

    public static TemperatureFragment newInstance() {
        return WeightPageFragment.resetState().build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setup happens only when the host implements BluetoothTempView.
        if (context instanceof BluetoothTempView) {
            com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
            this.view = (BluetoothTempView) context;
            this.view.refreshState();
            // Cleared on each attach and set by the first reading of the session.
            lastTime = null;
            try {
                deviceManager = BluetoothConnector.getInstance((Fragment) this);
                //先停止连接
                CommonUtils.runSilently(BluetoothStopTask.of(deviceManager));
                //后开启连接
                deviceManager.loadDevices(DeviceType.TEMP);
                deviceManager.setOnDataProcessedListener(new TempDataCallback());
                deviceManager.setOnConnectListener(this);
                deviceManager.setOnServiceStateChangeListener(this);
                // start() comes last, after the device type and all three listeners are set.
                deviceManager.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        resetState();
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        if (deviceManager != null) {
            CommonUtils.runSilently(BluetoothReleaseTask.of(deviceManager));
        }
        // Dropped after stopping, so the null check above skips the stop if detach runs again.
        deviceManager = null;
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessFinishedEvent event) {
        Debugger.printSimpleLog("接收到处理完成的事件-------------------------");
        // EventBus runs this on the main thread whichever thread posted the event.
        view.showConnectState(ConnectState.TRANSFERRED);
        view.disconnectDevice();
    }

    private void resetState() {
    }

    class TempDataCallback extends OnDataProcessedListener.OnDataProcessedListenerStub {
        @Override
        public void onDataProcessed(List list) throws RemoteException {
            // Null or empty chunks are ignored. A ONCE chunk ends the session by posting
            // ProcessFinishedEvent; REALTIME chunks only update the display.
            if (list != null && list.size() != 0) {
                view.showConnectState(ConnectState.TRANSFERRING);
                switch (deviceManager.getProcessType()) {
                    case ONCE:
                        onTempData(list);
                        EventBus.getDefault().post(new ProcessFinishedEvent());
                        break;
                    case REALTIME:
                        onTempData(list);
                        break;
                }
            }
        }
    }

    private void onTempData(List<TempData> data) {
        if (CommonUtils.isEmptyCollection(data)) {
            return;
        }
        if (lastTime == null) {
            lastTime = new Date();
        }
        // The reading is stamped with the local clock at arrival.
        long currentTime = System.currentTimeMillis();
        // Only the first reading of the chunk is shown.
        TempData d = data.get(0);
        if (d != null) {
            view.showTemperature(new TimeTemperature(currentTime, clampTemp(d.getTemperature())));
        }
    }

    /**
     * Readings from 0 to 45 inclusive pass unchanged, so 37.2 stays 37.2, while -1 or 45.5 becomes
     * INVALID_TEMP.
     */
    private double clampTemp(double temp) {
        if (temp < 0) {
            temp = INVALID_TEMP;
        } else if(temp > 45){
            temp = INVALID_TEMP;
        }
        return temp;
    }

    /**
     * Connection callbacks map onto ConnectState: scan started and ready show NONE, device found
     * CONNECTED, bonded CONNECTING, closed SEARCHING.
     */
    @Override
    public void onScanStarted() {
        view.showConnectState(ConnectState.NONE);
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        view.showConnectState(ConnectState.CONNECTED);
    }

    @Override
    public void onDeviceBonded(BluetoothDevice bluetoothDevice) {
        view.showConnectState(ConnectState.CONNECTING);
    }

    @Override
    public void onReady() {
        view.showConnectState(ConnectState.NONE);
    }

    @Override
    public void onClosed() {
        view.showConnectState(ConnectState.SEARCHING);
    }

}
