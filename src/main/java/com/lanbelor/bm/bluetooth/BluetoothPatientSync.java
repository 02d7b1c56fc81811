/*
 * Passes patient data between this app and the Bluetooth module through broadcasts limited to this
 * package. After register, a select request opens the patient picker. A list request loads one
 * page of the current user's patients, converts each one to the Bluetooth model and broadcasts the
 * list back. broadcastPatient sends one chosen patient the same way. The receivers live on the
 * application context until unregister removes them.
 */
package com.lanbelor.bm.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.lanbelor.bluetooth.presentation.model.impl.BluetoothPatientModel;
import com.lanbelor.bm.data.patient.ContextPatientDataRepository;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.converter.PatientConverterFactory;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity;
import com.lanbelor.bm.session.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPatientSync {

    private Context context;

    private UploadApi patientRepository;

    private Mapper<OrderDetail, IPatientModel> patientModelConverter;

    private UserManager userSession;

    /**
     * Private because create passes in the application context, so the registered receivers never
     * hold an Activity.
     */
    private BluetoothPatientSync(Context context) {
        this.context = context;
        this.patientRepository = ContextPatientDataRepository.create(context);
        this.patientModelConverter = PatientConverterFactory.create(context);
        this.userSession = UserManager.getInstance(context);
    }

    public static BluetoothPatientSync create(Context context) {
        return new BluetoothPatientSync(context.getApplicationContext());
    }

    /**
     * setPackage limits delivery to receivers in this app's package. The converted model travels
     * under the "data" extra.
     */
    public static void broadcastPatient(Context context, IPatientModel patientModel) {
        Intent intent = new Intent();
        intent.setAction("com.lanbelor.bluetooth.action.patient");
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", toBluetoothModel(patientModel));
        context.sendBroadcast(intent);
    }

    /**
     * append is passed through unchanged, so the receiver decides whether to add to its list or
     * replace it.
     */
    private void broadcastPatientList(List<IPatientModel> patientModels, boolean append) {
        List<IBluetoothPatientModel> bluetoothModels = new ArrayList<>();
        for (IPatientModel model : patientModels) {
            bluetoothModels.add(toBluetoothModel(model));
        }
        Intent intent = new Intent();
        intent.setAction("com.lanbelor.bluetooth.action.data.patient");
        intent.setPackage(context.getPackageName());
        intent.putExtra("patient_list_append", append);
        // bluetoothModels was built as an ArrayList, so the cast succeeds, and its elements are
        // sent as Parcelables.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) bluetoothModels);
        context.sendBroadcast(intent);
    }

    /**
     * Copies five fields, reading each IPatientModel accessor with get().
     */
    private static IBluetoothPatientModel toBluetoothModel(IPatientModel model) {
        IBluetoothPatientModel bluetoothPatientModel = new BluetoothPatientModel();
        bluetoothPatientModel.setDeviceName(model.deviceName().get());
        bluetoothPatientModel.setSerialNumber(model.serialNumber().get());
        bluetoothPatientModel.setMeasureTime(model.measureTime().get());
        bluetoothPatientModel.setPatientName(model.patientName().get());
        bluetoothPatientModel.setHeight(model.height().get());
        return bluetoothPatientModel;
    }

    /**
     * A null result, a code other than 1 or empty data is filtered out, so nothing is broadcast
     * and the requester gets no reply for that page. Results that pass are converted item by item,
     * and only the list is sent. Errors are printed, not broadcast.
     */
    private void loadPatients(Page page, boolean append) {
        patientRepository.listPatients(userSession.getUid(), page)
                .filter(result -> result != null && 1 == result.code)
                .filter(result -> !com.bm.lib.common.android.common.file.CommonUtils.isEmpty(result.data))
                .map(UniResultMapFunc.<UniResult<OrderDetail>, UniResult<IPatientModel>>wrap(
                        new UniResultMapper<>(patientModelConverter)))
                .map(result -> result.data)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(patientModels -> broadcastPatientList(patientModels, append),
                        Throwable::printStackTrace);
    }

    private BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lanbelor.bluetooth.action.select.patient".equals(intent.getAction())) {
                // Uses the Context handed to onReceive and opens the picker with the mode flag set
                // to true.
                PatientSelectActivity.startWithMode(context, true);
            }
        }
    };

    private BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lanbelor.bluetooth.action.request.patient".equals(intent.getAction())) {
                // Missing extras default to page 1, size 10 and append false. For example, extras
                // with only page 3 give Page{page=3, pageSize=10}, and the sent list replaces the
                // old one.
                Page page = new Page();
                boolean append = intent.getBooleanExtra("patient_list_append", false);
                page.page = intent.getIntExtra("patient_list_page", 1);
                page.pageSize = intent.getIntExtra("patient_list_page_size", 10);
                BluetoothPatientSync.this.loadPatients(page, append);
            }
        }
    };

    /**
     * Both receivers accept only broadcasts from senders holding the PATIENT permission.
     */
    public void register() {
        context.registerReceiver(selectReceiver, new IntentFilter("com.lanbelor.bluetooth.action.select.patient"), "com.lanbelor.bluetooth.permission.PATIENT", null);
        context.registerReceiver(requestReceiver, new IntentFilter("com.lanbelor.bluetooth.action.request.patient"), "com.lanbelor.bluetooth.permission.PATIENT", null);
        CommonUtils.registerEvents(this);
    }

    public void unregister() {
        AppUtils.unregisterReceiverSafely(context, selectReceiver);
        AppUtils.unregisterReceiverSafely(context, requestReceiver);
        CommonUtils.unregisterEvents(this);
    }
}
