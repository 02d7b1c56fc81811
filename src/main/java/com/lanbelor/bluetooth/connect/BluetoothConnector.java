/*
 * Runs one Bluetooth session from start to finish: it loads the supported devices, finds a device,
 * connects to it and exchanges data with it. loadDevices asks a strategy provider, found through
 * the plugin framework, for its device list and keeps the entries of the requested type. start
 * either reconnects to the device stored for that type or starts a DiscoveryService scan, with
 * this object as the scan's listener. Each found device is matched against the loaded list. The
 * chosen device is then passed to a BleService or ClassicService, together with the data strategy
 * the provider returns for it. A receiver for adapter state changes restarts the flow when
 * Bluetooth comes back on, and tears it down and asks the user to re-enable Bluetooth when it goes
 * off.
 */
package com.lanbelor.bluetooth.connect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.user.UserInfo;
import com.bm.lib.common.android.presentation.ui.components.RadioDialogBuilder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.ui.bluetooth.IStrategyProvider;
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceBeanExt;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.UserData;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.bm.ui.bluetooth.strategy.IDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.DeviceAdapter;
import com.lanbelor.bluetooth.callback.BluetoothEventListener;
import com.lanbelor.bluetooth.callback.DeviceScanListener;
import com.lanbelor.bluetooth.callback.StreamListener;
import com.lanbelor.bluetooth.callback.TimeoutListener;
import com.lanbelor.bluetooth.connection.BleService;
import com.lanbelor.bluetooth.connection.ClassicService;
import com.lanbelor.bluetooth.connection.DeviceService;
import com.lanbelor.bluetooth.data.entity.events.ProcessFinishedEvent;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.exception.BluetoothException;
import com.lanbelor.bluetooth.util.BluetoothUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zenlavia.Bundle.OSGIServiceAgent;
import org.greenrobot.eventbus.EventBus;
import org.osgi.framework.BundleContext;

/**
 * 负责控制一次完整的设备连接和数据传输过程。包括打开设备搜索，显示列表，连接选中的设备，交换数据和关闭设备。
 * 正确的使用方式：
 * <p>
 * BluetoothConnector connector=BluetoothConnector.getInstance(activity);
 * <p>
 * //下列调用能是一个独立的过程
 * connector.loadDevices
 * connector.start
 * connector.stop
 * connector.start
 * ......
 */
public class BluetoothConnector implements DialogInterface.OnClickListener, DeviceScanListener, BluetoothEventListener, TimeoutListener {

    /**
     * Supported devices of the current type, filled by loadDevices. The list is static, so it
     * survives release() clearing the singleton, and start() refuses to run while it is empty.
     */
    private static final List<DeviceBean> devices = new ArrayList<>();
    /**
     * Devices found during the current scan that matched the loaded list. onConnecting empties it
     * when a scan starts, and connectSingleDevice replaces its contents with the one device to
     * connect.
     */
    private static final List<DeviceInfo> foundDevices = new ArrayList<>();
    /**
     * Cleared by release(). The next getInstance call therefore builds a new connector with
     * whatever context it is given.
     */
    private static BluetoothConnector instance;
    private final FragmentManager fragmentManager;
    /**
     * Stops start() from launching a second discovery. It is set only when a scan begins with
     * Bluetooth already on, and it is cleared by stop, reportError and onBluetoothOn.
     */
    private boolean starting = false;
    private DeviceService deviceService;
    private DiscoveryService discoveryService;

    /**
     * Set as a side effect of fetchDevices. findMatchingDevice and getDataProcessor rely on it, so
     * loadDevices must run before either can work.
     */
    private IStrategyProvider strategyProvider;

    private Context context;
    private DeviceType deviceType;
    private Dialog stateDialog;

    private OnDataProcessedListener dataProcessedListener;
    private DeviceScanListener connectListener;
    private StreamListener serviceStateListener;
    private DeviceBean currentDevice;
    /**
     * Registered in startDiscovery before the enabled check. This means that turning Bluetooth on
     * from the enable dialog still reaches this receiver and calls onBluetoothOn, which restarts
     * the whole flow.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    System.out.println("蓝牙设备开启");
                    onBluetoothOn();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    System.out.println("蓝牙设备关闭");
                    release();
                    showEnableDialog();
                }
            }
        }
    };

    private BluetoothConnector(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The context and fragment manager are captured only when the singleton is first created.
     * Later calls return the same connector until release() clears it. The support check runs on
     * every call, so it can throw even after the instance exists.
     */
    public static synchronized BluetoothConnector getInstance(FragmentActivity activity) throws BluetoothException {
        if (instance == null) {
            instance = new BluetoothConnector(activity, activity.getSupportFragmentManager());
        }

        if (!BluetoothUtil.isBluetoothSupported()) {
            throw new BluetoothException("当前设备不支持蓝牙功能");
        }

        return instance;
    }

    /**
     * Same as the activity variant, but it uses the fragment's context and its child fragment
     * manager. showDeviceChooser later casts that context to Activity.
     */
    public static synchronized BluetoothConnector getInstance(Fragment fragment) throws BluetoothException {
        if (instance == null) {
            instance = new BluetoothConnector(fragment.getContext(), fragment.getChildFragmentManager());
        }

        if (!BluetoothUtil.isBluetoothSupported()) {
            throw new BluetoothException("当前设备不支持蓝牙功能");
        }

        return instance;
    }

    /**
     * 加载可连接的设备
     *
     * @param deviceType 设备类型
     */
    public void loadDevices(DeviceType deviceType) {
        this.deviceType = deviceType;
        // The previous result is cleared under the list lock. If the provider returns nothing, the
        // list stays empty and start() will then refuse to run.
        synchronized (devices) {
            devices.clear();
        }

        try {
            List<DeviceBean> deviceList = fetchDevices();
            if (!CommonUtils.isEmptyCollection(deviceList)) {
                for (DeviceBean device : deviceList) {
                    // Only entries whose type equals the requested one are kept. For example,
                    // asking for one type out of a mixed list of three keeps just the entries of
                    // that type.
                    if (device.type == deviceType) {
                        devices.add(device);
                    }
                }

                AppUtils.logObject(devices);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e.getMessage());
        }

    }

    /**
     * 获取可支持的设备列表
     */
    private List<DeviceBean> fetchDevices() {
        // Returns null when the framework lookup or the remote call fails, because the exception
        // is swallowed here. The caller treats null as an empty list.
        List<DeviceBean> deviceList = null;

        BluetoothPluginManager pluginManager = BluetoothPluginManager.getInstance(context);
        BundleContext bundleContext = pluginManager.framework.getSystemBundleContext();

        // Looks up the binder registered under the LDAP-style filter serviceName=strategyProvider
        // in the system bundle context, then wraps it as an IStrategyProvider.
        OSGIServiceAgent serviceAgent = new OSGIServiceAgent<>(
                bundleContext,
                IBinder.class,
                "(serviceName=strategyProvider)",
                OSGIServiceAgent.real_time);

        try {
            IBinder binder = (IBinder) serviceAgent.getService();
            strategyProvider = IStrategyProvider.StrategyProviderStub.asInterface(binder);
            deviceList = strategyProvider.getDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceList;
    }

    /**
     * 在调用之前，先调用loadDevices加载支持的设备列表
     */
    public void start() throws Exception {
        Debugger.printSimpleLog("ServiceManager -------------------------- start");
        // An empty device list is only logged and clears the starting flag; nothing is thrown to
        // the caller.
        if (CommonUtils.isEmptyCollection(devices)) {
            reportError("在开始之前，请先调用load方法加载可支持的设备列表");
        } else if (!starting) {
            // If a device of this type was stored from an earlier session, it is connected to
            // directly and no scan is made. This path does not set the starting flag.
            DeviceInfo deviceInfo = BluetoothPluginManager.getUtil().getLastDevice(deviceType);
            if (deviceInfo != null) {//当地曾经连接认为是有效的设备,则直接开始连接
                startDeviceService(deviceInfo);
            } else {
                startDiscovery();
            }
        }
    }

    private void startDiscovery() throws Exception {
        // The state receiver is registered even when Bluetooth is off. When isBluetoothEnabled
        // shows the dialog instead, the later STATE_ON broadcast resumes the flow.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, stateFilter);

        if (isBluetoothEnabled()) {
            starting = true;

            discoveryService = DiscoveryService.getInstance(context, fragmentManager);
            discoveryService.setListener(this);
            discoveryService.toggleDiscovery();

            if (serviceStateListener != null) {
                serviceStateListener.onClosed();
            }
        }
    }

    public void stop() {
        // Stops both services, unregisters the state receiver and clears the starting flag, so a
        // later start() can begin a fresh scan.
        release();

        AppUtils.unregisterReceiverSafely(context, stateReceiver);
        starting = false;
    }

    private void onBluetoothOn() {
        // The connector is torn down before start() is called again, and starting is reset so
        // start() does not skip the restart.
        release();
        starting = false;
        try {
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any running scan and connection, then reports ready to the service state listener. The
     * listener is notified on every call, even when neither service exists.
     */
    private void release() {
        if (null != discoveryService) {
            discoveryService.stop();
        }

        if (null != deviceService) {
            deviceService.stop();
        }

        if (serviceStateListener != null) {
            serviceStateListener.onReady();
        }

        // Only the static reference is cleared. This object keeps running; for example,
        // onBluetoothOn goes on to call start() on it.
        instance = null;
    }

    /**
     * Logs the message and clears the starting flag so that start() can be tried again. Nothing is
     * thrown and no listener is told.
     */
    private void reportError(String message) {
        Debugger.printSimpleLog("" + message);
        starting = false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // enable() only requests the change. On success, the flow resumes through the
                // state receiver once STATE_ON is broadcast, not here.
                if (BluetoothUtil.getAdapter().enable()) {
                    Toast.makeText(context, "打开蓝牙设备成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "打开蓝牙设备失败", Toast.LENGTH_SHORT).show();
                    reportError("打开蓝牙设备失败");
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                reportError("用户取消打开蓝牙设备");
                break;
            default:
                break;
        }

        dialog.dismiss();
    }

    /**
     * Shows the enable dialog as a side effect when the adapter is off, so callers must not show
     * it themselves.
     */
    private boolean isBluetoothEnabled() {
        boolean enabled = true;
        if (BluetoothUtil.getAdapter().isEnabled()) {
        } else {
            showEnableDialog();
            enabled = false;
        }

        return enabled;
    }

    private void showEnableDialog() {
        System.out.println("mContext is null:" + (context == null));
        // Any enable dialog still on screen is dismissed before a new one is built, so repeated
        // STATE_OFF events leave only one dialog.
        if (stateDialog != null && stateDialog.isShowing()) {
            stateDialog.dismiss();
        }
        stateDialog = new AlertDialog.Builder(context).setTitle("蓝牙设备状态").setMessage("打开蓝牙，允许“最美妈咪”应用程序连接到配件?").setPositiveButton("打开", this).setNegativeButton("取消", this).setCancelable(false).show();
    }

    //region 设备发现

    @Override
    public void onDisconnected() {
        Debugger.printSimpleLog("发现服务停止");
    }

    @Override
    public void onMessage(String message) {
        // DiscoveryService sends this message just before stopping itself. Calling release() here
        // also stops the connection and resets the listener state.
        Debugger.printSimpleLog("发现服务出现错误:" + message);
        //不可能是正常停止
        release();
    }

    //endregion

    //region 设备连接

    @Override
    public void onConnecting() {
        // DiscoveryService calls this when a scan starts. Clearing the list lets each scan be
        // judged on its own results.
        synchronized (foundDevices) {
            foundDevices.clear();
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        logBluetoothDevice(device);

        synchronized (foundDevices) {
            // Each broadcast device is checked against the loaded list. A device whose address is
            // already in foundDevices is ignored, so repeated broadcasts for one device act only
            // once.
            DeviceInfo deviceInfo = findMatchingDevice(device);
            if (deviceInfo != null && isNewDevice(deviceInfo)) {
                //观察当前设备是否有曾经连接成功的
                DeviceInfo lastDevice = BluetoothPluginManager.getUtil().getLastDevice(deviceType);
                // With a stored device present, the user chooses between the new device and the
                // stored one. Without a stored device, the first match is connected at once.
                if (lastDevice != null) {
                    showConnectFailDialog(lastDevice, deviceInfo);
                } else {
                    connectSingleDevice(deviceInfo);
                }
            }
        }
    }

    /**
     * The list is replaced with this single device and onStopped is called directly. Stopping
     * discovery first unregisters the scan receiver, so no finish broadcast arrives to do it.
     */
    private void connectSingleDevice(DeviceInfo deviceInfo) {
        foundDevices.clear();
        foundDevices.add(deviceInfo);
        discoveryService.stop();
        Debugger.printSimpleLog("从onFoundDevice中调用onDiscoveryFinished------------");
        onStopped();
    }

    /**
     * The continue button connects the newly found device, the cancel button connects the stored
     * device, and the close button tears everything down. A button missing from the layout simply
     * gets no handler.
     */
    private void showConnectFailDialog(DeviceInfo lastDevice, DeviceInfo deviceInfo) {

        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(R.layout.view_action_next_when_connect_fail)
                .setCancelable(false)
                .show();

        com.bm.lib.common.android.utils.CommonUtils.clearDialogBackground(dialog, R.id.root_action_next_select_connect_fail);

        View btnClose = dialog.findViewById(R.id.close);
        View btnContinue = dialog.findViewById(R.id.ok);
        View btnCancel = dialog.findViewById(R.id.cancel);

        if (btnContinue != null) {
            btnContinue.setOnClickListener(v -> {
                dialog.dismiss();
                connectSingleDevice(deviceInfo);
            });
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(v -> {
                dialog.dismiss();
                release();
            });
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                connectSingleDevice(lastDevice);
            });
        }

    }

    /**
     * 是否是有效的设备
     */
    private boolean isValid(DeviceInfo deviceInfo) {
        return true;
    }

    /**
     * Devices are compared by address only, so two entries with the same address count as the same
     * device even if their type differs.
     */
    private boolean isNewDevice(DeviceInfo newDevice) {
        for (DeviceInfo device : foundDevices) {
            if (device.address.equals(newDevice.address)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the first loaded entry whose name matches, whose type fits the local adapter type
     * and whose protocol the device supports. Returns null if none qualifies.
     */
    private DeviceInfo findMatchingDevice(BluetoothDevice newDevice) {
        //查找包含连接设备的对象
        int deviceType = BluetoothUtil.getLocalDeviceType(context);
        Debugger.printSimpleLog("local device type:" + deviceType);
        for (DeviceBean device : devices) {
            if (device.matchesName(newDevice.getName())) {//设备名称匹配ok
                Debugger.printSimpleLog("名称匹配OK:" + newDevice.getName());
                if (BluetoothUtil.isTypeMatch(newDevice, deviceType) && BluetoothUtil.isSupportedProtocol(newDevice, device.protocol)) {
                    //取当前设备的扩展数据
                    DeviceBeanExt ext = CommonUtils.callSilentlyOr(() -> strategyProvider.getDeviceExt(device), null);
                    return new DeviceInfo(device, newDevice, ext);
                }

            }
        }

        return null;
    }

    //endregion

    //region 设备连接停止后的搜索

    /**
     * 发现结束后，根据找到的设备数量重新扫描、直接连接或由用户选择
     */
    @Override
    public void onStopped() {

        for (DeviceInfo deviceInfo : foundDevices) {
            logDevice(deviceInfo);
        }

        // An empty result restarts the scan. Discovery has just finished at this point, so
        // toggleDiscovery takes its start branch rather than its cancel branch.
        if (CommonUtils.isEmptyCollection(foundDevices)) {//未发现设备, 则重新开始
            try {
                discoveryService.toggleDiscovery();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (foundDevices.size() == 1) {//只有一个有效的设备
            DeviceInfo device = foundDevices.get(0);

            //在新发现了一个设备的情况下，即使有设备存在，那么设备也是被覆盖了，该设备的配置也要被覆盖
            BluetoothPluginManager.getUtil().storeDevice(device);

            Debugger.printSimpleLog("发现服务结束且有效设备只有一个，链接设备------------");

            // This stops discovery again even when connectSingleDevice has already stopped it,
            // before the connection begins.
            discoveryService.stop();
            startDeviceService(device);

        } else { //当前有多个设备，则需要由用户选择
            //我们显示一个对话框让用户选择
            showDeviceChooser(context, foundDevices);

        }

    }

    /**
     * 合并重复的通过不同类型的链接发现的设备，将type进行按位或即可
     */
    protected void mergeDuplicates() {
        // Entries that share an address are merged into the first one seen, with their types OR-ed
        // together. For example, types 1 and 2 at one address become a single entry of type 3.
        // After merging, the order follows HashMap key order.
        synchronized (foundDevices) {

            Map<String, DeviceInfo> mergeDevice = new HashMap<>();
            for (DeviceInfo deviceInfo : foundDevices) {
                String address = deviceInfo.address;
                int type = deviceInfo.type;

                if (mergeDevice.containsKey(address)) {
                    mergeDevice.get(address).type |= type;
                } else {
                    mergeDevice.put(address, deviceInfo);
                }
            }

            foundDevices.clear();
            for (String address : mergeDevice.keySet()) {
                foundDevices.add(mergeDevice.get(address));
            }

        }
    }

    private void logDevice(DeviceInfo deviceInfo) {
        Debugger.printSimpleLog("DeviceProxy name:" + deviceInfo.name + " addr:" + deviceInfo.address + " bound:" + deviceInfo.bondState + " type:" + deviceInfo.type);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void logBluetoothDevice(BluetoothDevice device) {
        int type;
        // getType needs API 18. On older systems the device is logged as classic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            type = device.getType();
        } else {
            type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
        }
        Debugger.printSimpleLog("BluetoothDevice name:" + device.getName() + " addr:" + device.getAddress() + " bound:" + device.getBondState() + " type:" + type);
    }

    private void showDeviceChooser(final Context context, final List<DeviceInfo> devices) {
        // The stored context must be an Activity. If that activity sits inside an ActivityGroup,
        // the dialog is built on the parent.
        RadioDialogBuilder dialogBuilder = new RadioDialogBuilder(resolveActivity((Activity) context));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("请选择要连接的设备");

        DeviceAdapter adapter = new DeviceAdapter(context);
        adapter.setItems2(devices);
        // The picked device is stored as the last device and connected at once. The cancel button
        // only dismisses the dialog and does not stop the flow.
        dialogBuilder.setAdapter(adapter, (dialog, position) -> {
            DeviceInfo device = devices.get(position);
            BluetoothPluginManager.getUtil().storeDevice(device);

            startDeviceService(device);
        });

        dialogBuilder.hideNegativeButton();
        dialogBuilder.setPositiveButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        dialogBuilder.show();
    }

    /**
     * Returns the parent when it is an ActivityGroup, otherwise the activity itself.
     */
    private Activity resolveActivity(Activity activity) {
        return activity.getParent() instanceof ActivityGroup ? activity.getParent() : activity;
    }
    //endregion

    //region 设备连接和数据处理

    /**
     * 开始执行联机操作
     */
    private void startDeviceService(DeviceInfo device) {
        Debugger.printSimpleLog("启动设备服务--------------------");
        // Any previous connection is stopped first, so only one device service is active.
        if (null != deviceService) {
            deviceService.stop();
        }
        IDataStrategy dataProcessor;
        // BLE is used only when the device is BLE and its protocol is at least 2. For example, a
        // BLE device with protocol 1 goes through ClassicService with the classic strategy.
        if (BluetoothUtil.isBleDevice(device) && device.bean.protocol >= 2) {
            deviceService = new BleService(context).setDeviceFilter(device.beanExt);
            dataProcessor = getDataProcessor(device.bean.bleStrategy);
        } else {
            deviceService = new ClassicService(context);
            dataProcessor = getDataProcessor(device.bean.classicStrategy);
        }

        // Without a strategy, the new service is created but never started, and only an error is
        // logged.
        if (dataProcessor == null) {
            reportError("无法获取正确的数据处理策略");
        } else {
            try {
                // The strategy receives user data built from a freshly created UserInfo. A remote
                // failure here is logged, and setup continues.
                dataProcessor.setUserData(UserData.fromUserInfo(new UserInfo()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Protocol, listeners and config are set before start(), because start() begins the
            // connection right away.
            deviceService.setProtocol(dataProcessor);

            currentDevice = device.bean;
            deviceService.setOnConnectListener(this);
            deviceService.setServiceConfig(currentDevice.serviceConfig);

            deviceService.setOnDataProcessedListener(dataProcessedListener);
            deviceService.setOnStrategyFinishListener(this);
            deviceService.start(device);
        }
    }

    /**
     * Returns null when the provider was never fetched or when the remote call fails.
     * startDeviceService treats null as an error.
     */
    private IDataStrategy getDataProcessor(String type) {
        IDataStrategy strategy = null;
        try {
            if (strategyProvider != null) {
                strategy = strategyProvider.getStrategy(type);
            }
        } catch (RemoteException re) {
            re.printStackTrace();
        }

        return strategy;
    }

    @Override
    public void onScanStarted() {
        if (connectListener != null) {
            connectListener.onScanStarted();
        }

        // After forwarding the event, a scan is started through startDiscovery, which also
        // registers the state receiver and checks that Bluetooth is on.
        try {
            startDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        if (connectListener != null) {
            connectListener.onDeviceFound(device);
        }
    }

    @Override
    public void onDeviceBonded(BluetoothDevice device) {
        if (connectListener != null) {
            connectListener.onDeviceBonded(device);
        }
    }

    @Override
    public void onTimeout() {
        //实时处理的设备超时时，通知处理结束
        if (currentDevice != null && currentDevice.processType == DataProcessType.REALTIME) {
            // Only realtime devices end their processing on a timeout. Other processing types
            // ignore it.
            EventBus.getDefault().post(new ProcessFinishedEvent());
        }
    }

    /**
     * 目前连接的设备的处理类型
     *
     * @return 默认是DataProcessType#ONCE
     */
    public DataProcessType getProcessType() {
        return currentDevice != null ? currentDevice.processType : DataProcessType.ONCE;
    }
    //endregion

    //region Properties

    /*监听数据处理的监听器*/
    public void setOnDataProcessedListener(OnDataProcessedListener listener) {
        Debugger.printSimpleLog(getClass().getSimpleName() + ":setOnDataProcessedListener");
        // The listener is handed to each device service when it is created, so set it before
        // start().
        this.dataProcessedListener = listener;
    }

    /*设备连接的监听 */
    public void setOnConnectListener(DeviceScanListener listener) {
        Debugger.printSimpleLog(getClass().getSimpleName() + ":setOnConnectListener");
        // Receives scan-start, device-found and bonded events forwarded from this connector.
        this.connectListener = listener;
    }

    /*链接过程中服务状态的变化*/
    public void setOnServiceStateChangeListener(StreamListener listener) {
        Debugger.printSimpleLog(getClass().getSimpleName() + ":setOnServiceStateChangeListener");
        // onClosed is sent when a scan starts, and onReady on every release().
        this.serviceStateListener = listener;
    }
    //endregion
}
