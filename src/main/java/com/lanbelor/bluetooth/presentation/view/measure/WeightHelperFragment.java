/*
 * A fragment that drives a weight-scale Bluetooth session for a host activity implementing
 * WeightView. On attach, it registers for events, gets the data strategy and the connector, and
 * runs a stop on the connector. It then loads WT devices, wires itself and a data callback in as
 * listeners, and starts the connector. On detach, it unregisters and stops the connector again.
 * Scan, connection and ProcessFinishedEvent callbacks update the host's connect state. Processed
 * scale data is averaged, built into a Weight entity with body figures taken from the extras, and
 * handed to the host as a model.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.WtData;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.lanbelor.bluetooth.BluetoothDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.callback.DeviceScanListener;
import com.lanbelor.bluetooth.callback.StreamListener;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.data.entity.events.ProcessFinishedEvent;
import com.lanbelor.bluetooth.data.mapper.WeightMapper;
import com.lanbelor.bluetooth.exception.BluetoothException;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.model.converter.WeightConverter;
import com.lanbelor.bluetooth.presentation.view.weight.WeightView;
import com.lanbelor.bluetooth.util.ConnectState;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class WeightHelperFragment extends Fragment implements DeviceScanListener, StreamListener {

    /**
     * Stays null when the host is not a WeightView or getInstance throws; onDetach checks for
     * that.
     */
    private BluetoothConnector bluetoothManager;

    private static final String TAG = "WeightHelper";

    private WeightView weightView;

    /**
     * Provides the device name stored as the Weight uid and the value passed to calculateBmi as
     * height.
     */
    private BluetoothDataStrategy userProfile;

    public static WeightHelperFragment newInstance() {
        return NotifyingFragment.builder().create();
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        Debugger.printLog(TAG, "onAttach-----------------------", Log.ASSERT);
        super.onAttach(context);
        // Setup happens only when the host implements WeightView; otherwise no events are
        // registered and no connector is created.
        if (context instanceof WeightView) {
            com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
            weightView = (WeightView) context;
            userProfile = BluetoothPluginManager.getInstance(getContext()).getDataStrategy();
            try {
                bluetoothManager = BluetoothConnector.getInstance(this);
                // Stops the connector first, so the setup below starts from a stopped state.
                CommonUtils.runSilently(BluetoothStartTask.of(bluetoothManager));
                bluetoothManager.loadDevices(DeviceType.WT);
                bluetoothManager.setOnDataProcessedListener(new WeightDataCallback());
                bluetoothManager.setOnConnectListener(this);
                bluetoothManager.setOnServiceStateChangeListener(this);
                bluetoothManager.start();
            } catch (BluetoothException e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        Debugger.printLog(TAG, "onDetach-----------------------", Log.ASSERT);
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        if (bluetoothManager != null)
            CommonUtils.runSilently(BluetoothDetachTask.of(bluetoothManager));
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessFinishedEvent event) {
        // ThreadMode.MAIN makes EventBus deliver this on the main thread. Events only arrive while
        // the fragment is registered, which onAttach does only for WeightView hosts, so weightView
        // is set here.
        weightView.connectState().set(ConnectState.TRANSFERRED);
    }

    @Override
    public void onScanStarted() {
        weightView.connectState().set(ConnectState.NONE);
    }

    @Override
    public void onDeviceFound(BluetoothDevice btDevice) {
        weightView.connectState().set(ConnectState.CONNECTED);
    }

    @Override
    public void onDeviceBonded(BluetoothDevice btDevice) {
        weightView.connectState().set(ConnectState.CONNECTING);
    }

    @Override
    public void onReady() {
        weightView.connectState().set(ConnectState.NONE);
    }

    @Override
    public void onClosed() {
        weightView.connectState().set(ConnectState.SEARCHING);
    }

    /**
     * 处理体重测量结果
     *
     * @param weight 测量结果
     */
    public void onWeightMeasured(double weight) {
        // With an empty extras map, every body figure in the built Weight falls back to 0.
        handleWeight(weight, new HashMap<String, Integer>());
    }


    private Weight buildWeight(double weight, Map<String, Integer> params) {
        Weight result = new Weight();
        result.date = DateUtils.formatDate(new Date());
        result.id = CommonUtils.uuid();
        result.uid = userProfile.getDeviceName();
        result.weight = weight;
        result.bmi = calculateBmi(weight, userProfile.getUpperBound());
        // Each figure is read from the extras by key. A missing key, or a null map, makes unboxing
        // fail inside the lambda, and the 0d fallback is used instead.
        result.bmr = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("calorie")), 0d);
        // Fat, muscle, water and bone arrive in tenths, so a fat value of 215 becomes 21.5.
        result.fat = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("fat") / 10.0d), 0d);
        result.visceralFat = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("visceralfat")), 0d);
        result.muscle = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("muscle") / 10.0d), 0d);
        result.water = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("water") / 10.0d), 0d);
        result.bone = CommonUtils.<Double>callSilentlyOr(() -> Double.valueOf(params.get("bone") / 10.0d), 0d);
        return result;
    }

    private double calculateBmi(double weight, double height) {
        // Non-positive or NaN inputs give 0 instead of dividing.
        if (!(height > 0 && weight > 0)) return 0;
        // Converts centimeters to meters. For example, a height of 175 gives 1.75, so 70 kg yields
        // 70 / 3.0625 ≈ 22.86.
        double base = height / 100;
        return weight / (base * base);
    }

    protected void handleWeight(double weight, Map<String, Integer> params) {
        Weight newWeight = buildWeight(weight, params);
        weightView.addWeight(toModel(newWeight));
    }

    private IWeightModel toModel(Weight model) {
        // The entity is mapped by WeightMapper and then converted to the view model. A new mapper
        // and a new converter are created on every call.
        return new WeightConverter().toModel(new WeightMapper().map2(model));
    }


    /**
     * This is an AIDL Binder stub, so onDataProcessed may be called on a binder thread rather than
     * the main thread.
     */
    private class WeightDataCallback extends OnDataProcessedListener.Stub {

        @Override
        public void onDataProcessed(List list) throws RemoteException {
            Debugger.printSimpleLog("onDataProcessed-------------------------------------------");
            double value = 0.0d;
            Map<String, Integer> params = null;
            // Weights from all items are averaged; for example, 70.2 and 70.4 give 70.3. The
            // extras come from the last item only, because each pass overwrites params.
            if (list != null && list.size() > 0) {
                for (Object obj : list) {
                    WtData temp = (WtData) obj;
                    value += temp.weight;
                    // A null result is replaced by an empty map, so the body figures for that item
                    // fall back to 0.
                    params = CommonUtils.<Map<String, Integer>>callLogged(temp.extras);
                    if (params == null)
                        params = new HashMap<String, Integer>();
                }
                value = value / list.size();
            }
            Debugger.printLog(TAG, "mWeight:" + value, Log.INFO);
            // A null or empty list still reports a weight of 0 with null params, which makes every
            // body figure 0 as well.
            handleWeight(value, params);
        }
    }

}
